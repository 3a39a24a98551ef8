/*
 * Inflates the start-up failure layout and makes this fragment the listener of its only button. A
 * click starts ActivityStartUp again and finishes the host activity.
 */
package ir.telnotix.behyaab.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.telnotix.behyaab.ActivityStartUp;
import ir.telnotix.behyaab.R;

/**
 * Shown when start-up finds no connection; "try again" starts the start-up screen anew.
 */
public class StartupFailedFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_startup_failed, container, false);
        view.findViewById(R.id.btnTryAgain).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Starting the new screen before finishing the host means Back from the new start-up
        // screen does not return to this failure screen.
        startActivity(new Intent(getActivity(), ActivityStartUp.class));
        getActivity().finish();
    }
}
