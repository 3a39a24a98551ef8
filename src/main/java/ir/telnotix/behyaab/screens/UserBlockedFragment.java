/*
 * Inflates the fixed blocked-user layout without attaching it to the container, and sets no
 * listeners and loads no data of its own.
 */
package ir.telnotix.behyaab.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.telnotix.behyaab.R;

/**
 * Tells a blocked user that the account is blocked.
 */
public class UserBlockedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_blocked, container, false);
    }
}
