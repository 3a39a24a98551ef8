/*
 * Inflates an ImageView and has Picasso load into it, asynchronously, the image at the URL passed
 * in the fragment's arguments.
 */
package ir.telnotix.behyaab.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;

/**
 * One photo of a job, from the "url" argument.
 */
public class JobVCardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_job_vcard, container, false);
        // getArguments must be set and hold a "url" string; the no-logo icon shows while the image
        // loads.
        Picasso.with(BehyaabApp.appContext).load(getArguments().getString("url"))
                .placeholder(R.mipmap.ic_no_logo).into(view);
        return view;
    }
}
