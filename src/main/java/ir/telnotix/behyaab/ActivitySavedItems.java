/*
 * Lists the jobs the user saved, inside the shared navigation drawer layout. onCreate binds the
 * views and marks the saved-items entry as the current drawer item. When BehyaabApp.savedJobIds
 * holds any ids, it starts a SavedItemsTask given this activity to fill the list. Otherwise it
 * hides the progress bar and shows the empty-state image at once. onResume refreshes the drawer
 * header from BehyaabApp state, and onClick routes toolbar and drawer presses to other screens.
 */
package ir.telnotix.behyaab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;

public class ActivitySavedItems extends AppCompatActivity implements View.OnClickListener {

    /**
     * Package-visible rather than private, so other classes in this package can reach the list and
     * the progress bar.
     */
    RecyclerView savedJobList;
    ProgressBar loadingBar;
    /**
     * Static, so it can be reached without a reference to this activity; each onCreate points it
     * at the newest screen's image view.
     */
    public static ImageView noFavImage;
    private MyTitleTextView userNameText;
    private MyTextView logInText;

    @Override
    protected void onResume() {
        super.onResume();
        BehyaabApp.currentActivity = this;
        userNameText.setText(BehyaabApp.userName);
        logInText.setVisibility(View.VISIBLE);
        // Same header rule as the profile screen. For a logged-in, active user with 2 unread
        // messages, the text reads R.string.you, "2", then R.string.newMsg; with none the line is
        // hidden. Otherwise the log-in title shows.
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
        setContentView(R.layout.activity_saveditems);
        BehyaabApp.currentActivity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarBack);
        MyTitleTextView toolbarTitle = (MyTitleTextView) findViewById(R.id.txtToolbarTitle);
        LinearLayout toolbarBack = (LinearLayout) findViewById(R.id.btnBackToolbar);
        LinearLayout searchToolbarBack = (LinearLayout) findViewById(R.id.btnSearchToolbarBack);
        // The search-back button in the shared toolbar is removed from layout on this screen.
        searchToolbarBack.setVisibility(View.GONE);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.navDrawer);
        savedJobList = (RecyclerView) findViewById(R.id.savedJobList);
        loadingBar = (ProgressBar) findViewById(R.id.prgSavedLoading);
        noFavImage = (ImageView) findViewById(R.id.imgNoFavToShow);
        LinearLayout navButtonHome = (LinearLayout) findViewById(R.id.navBtnHome);
        LinearLayout navButtonSaved = (LinearLayout) findViewById(R.id.navBtnSavedItems);
        LinearLayout navButtonSpecial = (LinearLayout) findViewById(R.id.navBtnSpecial);
        LinearLayout navButtonNeeded = (LinearLayout) findViewById(R.id.navBtnNeeded);
        LinearLayout navButtonContactUs = (LinearLayout) findViewById(R.id.navBtnContactUs);
        LinearLayout navButtonProfile = (LinearLayout) findViewById(R.id.btnProfile);
        LinearLayout navButtonNewJob = (LinearLayout) findViewById(R.id.navBtnNewJob);
        LinearLayout navButtonNewAd = (LinearLayout) findViewById(R.id.navBtnNewAd);
        // set active item in drawer layout
        MyTextView navTxtSaved = (MyTextView) findViewById(R.id.navTxtSaved);
        // Highlights the current drawer entry with the primary text colour and the "on" favourites
        // icon.
        navTxtSaved.setTextColor(getResources().getColor(R.color.primaryText));
        ImageView navImgSaved = (ImageView) findViewById(R.id.navImgSaved);
        navImgSaved.setImageResource(R.mipmap.ic_fav_on);
        userNameText = (MyTitleTextView) findViewById(R.id.navTxtUserName);
        logInText = (MyTextView) findViewById(R.id.navTxtLogIn);
        setSupportActionBar(toolbar);
        // setup drawer
        MainDrawerToggle drawerListener = new MainDrawerToggle(this, this, drawerLayout, toolbar, 0, 0);
        drawerLayout.setDrawerListener(drawerListener);
        // set toolbar title
        toolbarTitle.setText(getString(R.string.favorits));
        // onClick
        toolbarBack.setOnClickListener(this);
        navButtonHome.setOnClickListener(this);
        // The saved-items entry gets the pressed background instead of a click listener, so
        // tapping it here does nothing and no second copy of this screen starts.
        navButtonSaved.setBackgroundResource(R.drawable.nav_drawer_pressed);
        navButtonSpecial.setOnClickListener(this);
        navButtonNeeded.setOnClickListener(this);
        navButtonContactUs.setOnClickListener(this);
        navButtonProfile.setOnClickListener(this);
        navButtonNewJob.setOnClickListener(this);
        navButtonNewAd.setOnClickListener(this);
        // get and show data
        if (BehyaabApp.savedJobIds != null && BehyaabApp.savedJobIds.size() > 0) {
            SavedItemsTask loadingTask = new SavedItemsTask(this);
            loadingTask.execute();
        } else {
            loadingBar.setVisibility(View.GONE);
            noFavImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnBackToolbar:
                finish();
                break;
            // Home finishes this screen as well; every other destination is stacked on top of it.
            case R.id.navBtnHome:
                intent = new Intent(this, ActivityMain.class);
                startActivity(intent);
                finish();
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
}
