/*
 * Builds the shared intro page with the third text, reveals its start button and handles its tap.
 * The seen flag is stored as isFirstTime false in the private firstTime preferences.
 */
package ir.telnotix.behyaab.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.telnotix.behyaab.ActivityStartUp;
import ir.telnotix.behyaab.R;

/**
 * Last intro page: its button records that the intro was seen and goes on to start-up.
 */
public class FirstTimeThreeFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = FirstTimeOneFragment.page(inflater, container, R.string.firstTimeThree);
        View startButton = view.findViewById(R.id.btnFirstTimeStart);
        // page leaves the start button hidden, so this is the only intro page that shows it.
        startButton.setVisibility(View.VISIBLE);
        startButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the flag is stored before ActivityStartUp opens.
        getActivity().getSharedPreferences("firstTime", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstTime", false).commit();
        startActivity(new Intent(getActivity(), ActivityStartUp.class));
        // Finishing removes the intro from the back stack.
        getActivity().finish();
    }
}
