/*
 * Shows the special job list with a banner, inside the shared drawer layout. onCreate binds the
 * views and marks the special entry as the current drawer item. With a network, it starts a
 * VipJobsTask given this activity on the list address. Offline, it shows a toast and swaps this
 * screen for the start-up screen. The task reference is kept so onDestroy can cancel it, while
 * onResume refreshes the drawer header and onClick routes toolbar and drawer buttons.
 */
package ir.telnotix.behyaab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.net.ConnectivityHelper;

public class ActivitySpecial extends AppCompatActivity implements View.OnClickListener {

    /**
     * Package-visible rather than private, so other classes in this package can reach the list,
     * progress bar and banner.
     */
    RecyclerView specialItemList;
    ProgressBar loadingBar;
    WebView bannerView;
    private MyTitleTextView userNameText;
    private VipJobsTask loadTask;
    private MyTextView logInText;

    @Override
    protected void onResume() {
        super.onResume();
        BehyaabApp.currentActivity = this;
        userNameText.setText(BehyaabApp.userName);
        logInText.setVisibility(View.VISIBLE);
        if (BehyaabApp.loggedIn && BehyaabApp.loggedInActive) {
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
        setContentView(R.layout.activity_special);
        BehyaabApp.currentActivity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarBack);
        MyTitleTextView toolbarTitle = (MyTitleTextView) findViewById(R.id.txtToolbarTitle);
        LinearLayout toolbarBackButton = (LinearLayout) findViewById(R.id.btnBackToolbar);
        // Unlike on the saved-items screen, this button stays visible here and opens the search
        // screen.
        LinearLayout searchToolbarBack = (LinearLayout) findViewById(R.id.btnSearchToolbarBack);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.navDrawer);
        specialItemList = (RecyclerView) findViewById(R.id.specialItemList);
        loadingBar = (ProgressBar) findViewById(R.id.prgSpecialLoading);
        bannerView = (WebView) findViewById(R.id.imgSpecialBanner);
        // set active item in drawer layout
        MyTextView navTxtSpecial = (MyTextView) findViewById(R.id.navTxtSpecial);
        navTxtSpecial.setTextColor(getResources().getColor(R.color.primaryText));
        ImageView navImgSpecial = (ImageView) findViewById(R.id.navImgSpecial);
        // Highlights the current drawer entry with the primary text colour and the special icon.
        navImgSpecial.setImageResource(R.mipmap.ic_special);
        LinearLayout navButtonHome = (LinearLayout) findViewById(R.id.navBtnHome);
        LinearLayout navButtonSaved = (LinearLayout) findViewById(R.id.navBtnSavedItems);
        LinearLayout navButtonSpecial = (LinearLayout) findViewById(R.id.navBtnSpecial);
        LinearLayout navButtonNeeded = (LinearLayout) findViewById(R.id.navBtnNeeded);
        LinearLayout navButtonContactUs = (LinearLayout) findViewById(R.id.navBtnContactUs);
        LinearLayout navButtonProfile = (LinearLayout) findViewById(R.id.btnProfile);
        LinearLayout navButtonNewJob = (LinearLayout) findViewById(R.id.navBtnNewJob);
        LinearLayout navButtonNewAd = (LinearLayout) findViewById(R.id.navBtnNewAd);
        userNameText = (MyTitleTextView) findViewById(R.id.navTxtUserName);
        logInText = (MyTextView) findViewById(R.id.navTxtLogIn);
        setSupportActionBar(toolbar);
        // setup drawer
        MainDrawerToggle drawerListener = new MainDrawerToggle(this, this, drawerLayout, toolbar, 0, 0);
        drawerLayout.setDrawerListener(drawerListener);
        // set toolbar title
        toolbarTitle.setText(getString(R.string.specialJobs));
        // onClick
        toolbarBackButton.setOnClickListener(this);
        searchToolbarBack.setOnClickListener(this);
        navButtonHome.setOnClickListener(this);
        navButtonSaved.setOnClickListener(this);
        // The current entry gets the pressed look and no listener, so tapping it here does
        // nothing.
        navButtonSpecial.setBackgroundResource(R.drawable.nav_drawer_pressed);
        navButtonNeeded.setOnClickListener(this);
        navButtonContactUs.setOnClickListener(this);
        navButtonProfile.setOnClickListener(this);
        navButtonNewJob.setOnClickListener(this);
        navButtonNewAd.setOnClickListener(this);
        // on touch
        bannerView.setOnTouchListener(new MainTouchListener(this));

        // get and show data
        if (ConnectivityHelper.isNetworkAvailable()) {
            // loadTask is assigned only here, so it stays null when offline. onDestroy checks for
            // that.
            loadTask = new VipJobsTask(this);
            // The list address is the task's only argument; the task also holds this activity,
            // which owns the list and progress bar.
            loadTask.execute("http://jobs-api.example/api/job/vips");
        } else {
            Toast.makeText(BehyaabApp.appContext, getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
            // currentActivity was set to this instance earlier in onCreate, so these calls start
            // the start-up screen and finish this one. Finishing inside onCreate means onResume is
            // not reached.
            BehyaabApp.currentActivity.startActivity(new Intent(BehyaabApp.currentActivity, ActivityStartUp.class));
            BehyaabApp.currentActivity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnBackToolbar:
                finish();
                break;
            case R.id.btnSearchToolbarBack:
                // Opens a separate search screen stacked on top of this one.
                intent = new Intent(this, ActivitySearch.class);
                startActivity(intent);
                break;
            case R.id.navBtnHome:
                intent = new Intent(this, ActivityMain.class);
                startActivity(intent);
                finish();
                break;
            case R.id.navBtnNeeded:
                intent = new Intent(this, ActivityAd.class);
                startActivity(intent);
                break;
            case R.id.navBtnSavedItems:
                intent = new Intent(this, ActivitySavedItems.class);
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
            case R.id.btnProfile:
                // The profile needs a logged-in user; anyone else is sent to the log-in screen
                // instead.
                if (BehyaabApp.loggedIn) {
                    intent = new Intent(this, ActivityProfile.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, ActivityLogIn.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled only when this screen goes, so a list still loading while another screen is
        // on top is there on return.
        if (loadTask != null) loadTask.cancel(true);
    }
}
