/*
 * Shows the signed-in user's profile screen inside the shared navigation drawer. onCreate binds
 * the views and wires the drawer toggle. For a logged-in user it also picks one of three fragments
 * for the profile container, based on the stored "active" value. onResume refreshes the toolbar
 * title and drawer header from BehyaabApp state each time the screen returns. Every button goes
 * through the one onClick, which closes the screen, opens the log-out dialog or starts another
 * activity. Among BehyaabApp fields, this code sets only currentActivity; the rest it reads.
 */
package ir.telnotix.behyaab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.screens.ActivationFragment;
import ir.telnotix.behyaab.screens.UserBlockedFragment;
import ir.telnotix.behyaab.screens.UserProfileFragment;

public class ActivityProfile extends AppCompatActivity implements View.OnClickListener {

    /**
     * These three views are kept as fields, unlike the other views, because onResume updates them
     * after onCreate has looked them up.
     */
    private MyTitleTextView toolbarTitle;
    private MyTitleTextView userNameText;
    private MyTextView logInText;
    SharedPreferences preferences;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume: opening another screen replaces the app-wide current
        // activity, and coming back here must point it at this screen again.
        BehyaabApp.currentActivity = this;
        preferences = getSharedPreferences("username", MODE_PRIVATE);
        toolbarTitle.setText(BehyaabApp.userName);
        userNameText.setText(BehyaabApp.userName);
        // Made visible first because an earlier resume may have hidden it; the branches below then
        // set its text or hide it again.
        logInText.setVisibility(View.VISIBLE);
        if (BehyaabApp.loggedIn && BehyaabApp.loggedInActive) {
            // A logged-in, active user sees a line only when there are unread messages. With
            // newMsgCount 3 the text is R.string.you, then "3", then R.string.newMsg; with 0 the
            // line is removed. Anyone not both logged in and active sees the log-in title instead.
            if (BehyaabApp.newMsgCount > 0) {
                logInText.setText(getString(R.string.you) + BehyaabApp.newMsgCount + getString(R.string.newMsg));
            } else {
                logInText.setVisibility(View.GONE);
            }
        } else logInText.setText(getString(R.string.logInTitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        BehyaabApp.currentActivity = this;
        preferences = getSharedPreferences("username", MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarProfile);
        toolbarTitle = (MyTitleTextView) findViewById(R.id.txtToolbarTitle);
        LinearLayout toolbarBack = (LinearLayout) findViewById(R.id.btnBackToolbar);
        LinearLayout logOutButton = (LinearLayout) findViewById(R.id.btnLogOutProfile);
        LinearLayout profileEditButton = (LinearLayout) findViewById(R.id.btnEditProfile);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.navDrawer);
        userNameText = (MyTitleTextView) findViewById(R.id.navTxtUserName);
        logInText = (MyTextView) findViewById(R.id.navTxtLogIn);
        LinearLayout navButtonHome = (LinearLayout) findViewById(R.id.navBtnHome);
        LinearLayout navButtonSaved = (LinearLayout) findViewById(R.id.navBtnSavedItems);
        LinearLayout navButtonSpecial = (LinearLayout) findViewById(R.id.navBtnSpecial);
        LinearLayout navButtonNeeded = (LinearLayout) findViewById(R.id.navBtnNeeded);
        LinearLayout navButtonContactUs = (LinearLayout) findViewById(R.id.navBtnContactUs);
        LinearLayout navButtonNewJob = (LinearLayout) findViewById(R.id.navBtnNewJob);
        LinearLayout navButtonNewAd = (LinearLayout) findViewById(R.id.navBtnNewAd);
        setSupportActionBar(toolbar);
        // setup drawer
        MainDrawerToggle drawerListener = new MainDrawerToggle(this, this, drawerLayout, toolbar, 0, 0);
        drawerLayout.setDrawerListener(drawerListener);

        // With no logged-in user no fragment is committed, so the container stays empty while the
        // drawer and buttons still work.
        if (BehyaabApp.loggedIn) {
            toolbarTitle.setText(BehyaabApp.userName);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The stored "active" value picks the fragment. "true" shows the profile, "block" the
            // blocked notice, and anything else, including the "false" default when the key is
            // missing, shows the activation screen. Only the full profile keeps the edit button
            // visible.
            String checkActiveStatus = preferences.getString("active", "false");
            if (checkActiveStatus != null && checkActiveStatus.equals("true")) {
                Fragment fragment = new UserProfileFragment();
                fragmentTransaction.replace(R.id.profileContainer, fragment);
                fragmentTransaction.commit();
            } else if (checkActiveStatus != null && checkActiveStatus.equals("block")) {
                profileEditButton.setVisibility(View.GONE);
                Fragment blockedFragment = new UserBlockedFragment();
                fragmentTransaction.replace(R.id.profileContainer, blockedFragment);
                fragmentTransaction.commit();
            } else {
                profileEditButton.setVisibility(View.GONE);
                Fragment inactiveFragment = new ActivationFragment();
                fragmentTransaction.replace(R.id.profileContainer, inactiveFragment);
                fragmentTransaction.commit();
            }
        }

        // onClick listeners
        toolbarBack.setOnClickListener(this);
        logOutButton.setOnClickListener(this);
        profileEditButton.setOnClickListener(this);
        navButtonHome.setOnClickListener(this);
        navButtonSaved.setOnClickListener(this);
        navButtonSpecial.setOnClickListener(this);
        navButtonNewJob.setOnClickListener(this);
        navButtonNeeded.setOnClickListener(this);
        navButtonNewAd.setOnClickListener(this);
        navButtonContactUs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every listener registered in onCreate arrives here and is told apart by view id; an id
        // with no case does nothing.
        switch (v.getId()) {
            case R.id.btnBackToolbar:
                finish();
                break;
            case R.id.btnLogOutProfile:
                // The helper gets this activity both when built and when shown; what logging out
                // does is left to it.
                LogOutDialogHelper logOutDialogHelper = new LogOutDialogHelper(this);
                logOutDialogHelper.showLogOutDialog(this);
                break;
            case R.id.btnEditProfile:
                intent = new Intent(this, ActivityEditProfile.class);
                startActivity(intent);
                break;
            case R.id.navBtnHome:
                // Going home also finishes this screen so it is not left under the main one. The
                // other destinations stack on top, and back returns here.
                intent = new Intent(this, ActivityMain.class);
                startActivity(intent);
                finish();
                break;
            case R.id.navBtnSavedItems:
                intent = new Intent(this, ActivitySavedItems.class);
                startActivity(intent);
                break;
            case R.id.navBtnSpecial:
                intent = new Intent(this, ActivitySpecial.class);
                startActivity(intent);
                break;
            case R.id.navBtnNeeded:
                intent = new Intent(this, ActivityAd.class);
                startActivity(intent);
                break;
            case R.id.navBtnNewAd:
                intent = new Intent(this, ActivityNewAd.class);
                startActivity(intent);
                break;
            case R.id.navBtnNewJob:
                intent = new Intent(this, ActivityNewJob.class);
                startActivity(intent);
                break;
            case R.id.navBtnContactUs:
                intent = new Intent(this, ActivityContactUs.class);
                startActivity(intent);
                break;
        }
    }
}
