/*
 * Shows the first intro text and supplies page, the shared builder the other two intro pages call
 * with their own string, so all three use the fragment_first_time layout.
 */
package ir.telnotix.behyaab.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.telnotix.behyaab.R;

/**
 * First intro page.
 */
public class FirstTimeOneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(inflater, container, R.string.firstTimeOne);
    }

    /**
     * An intro page with the given text; its start button stays hidden.
     */
    static View page(LayoutInflater inflater, ViewGroup container, int textId) {
        // attachToRoot is false because the fragment's container adds the returned view itself;
        // the text is set afterwards from the string resource id.
        View view = inflater.inflate(R.layout.fragment_first_time, container, false);
        ((TextView) view.findViewById(R.id.txtFirstTime)).setText(textId);
        return view;
    }
}
