/*
 * Chooses the first screen at launch. If the "firstTime" preferences have no "isFirstTime" key, it
 * hands over to ActivityFirstTime and closes. Otherwise it shows a loading fragment when a network
 * is available, or a failure fragment when not. The screen is kept on while this window shows.
 */
package ir.telnotix.behyaab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import ir.telnotix.behyaab.net.ConnectivityHelper;
import ir.telnotix.behyaab.screens.StartupFailedFragment;
import ir.telnotix.behyaab.screens.StartupLoadingFragment;

public class ActivityStartUp extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        BehyaabApp.currentActivity = this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // Save current activity
        BehyaabApp.currentActivity = this;
        // set screen on
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SharedPreferences preferences = getSharedPreferences("firstTime", MODE_PRIVATE);
        // Only the key's presence counts, not its stored value.
        boolean isFirstTime = preferences.contains("isFirstTime");
        if (!isFirstTime) {
            Intent intent = new Intent(this, ActivityFirstTime.class);
            startActivity(intent);
            // Finished so that pressing back from the first-run screen does not return here.
            finish();

        } else {
            Fragment fragment;
            if (ConnectivityHelper.isNetworkAvailable()) {
                fragment = new StartupLoadingFragment();
            } else {
                fragment = new StartupFailedFragment();
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.startupContainer, fragment);
            fragmentTransaction.commit();
        }

    }
}
