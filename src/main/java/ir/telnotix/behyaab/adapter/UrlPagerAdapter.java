/*
 * Gives each URL in the list its own JobVCardFragment, passing the URL in the fragment's arguments
 * under the "url" key. The page count is the list size.
 */
package ir.telnotix.behyaab.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import ir.telnotix.behyaab.screens.JobVCardFragment;

public class UrlPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list must be non-null and hold only Strings, because getCount calls size on it and
     * getItem casts each element.
     */
    private ArrayList urls;

    public UrlPagerAdapter(FragmentManager fm, ArrayList urls) {
        super(fm);
        this.urls = urls;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = new JobVCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", (String) urls.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return urls.size();
    }
}
