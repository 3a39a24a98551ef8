/*
 * Renders the second intro text through FirstTimeOneFragment.page, so it shares that layout and
 * keeps the start button hidden.
 */
package ir.telnotix.behyaab.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.telnotix.behyaab.R;

/**
 * Second intro page.
 */
public class FirstTimeTwoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FirstTimeOneFragment.page(inflater, container, R.string.firstTimeTwo);
    }
}
