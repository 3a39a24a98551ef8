package ir.telnotix.behyaab.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.u;

import java.util.ArrayList;

import ir.telnotix.behyaab.screens.JobVCardFragment;

/**
 * One JobVCardFragment page per URL, passed in as the "url" argument. urls must be non-null and
 * hold only Strings.
 */
public class UrlPagerAdapter extends ac {

    private ArrayList urls;

    public UrlPagerAdapter(u fm, ArrayList urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment a(int position) {

        Fragment fragment = new JobVCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", (String) urls.get(position));
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public int b() {
        return urls.size();
    }
}
