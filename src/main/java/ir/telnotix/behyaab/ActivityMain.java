/*
 * Builds the home screen: a category grid with its own item-click listener, a banner web view with
 * a touch listener, toolbar buttons and a navigation drawer. onCreate wires these up, starts
 * BannerTask only when the network is up, and posts an update notification when
 * BehyaabApp.playServiceChecked is true at creation. onResume refreshes the drawer header from the
 * shared BehyaabApp login fields each time the screen comes back to the front. onClick maps each
 * toolbar, shortcut and drawer button id to the screen it starts. Several ids share a target, and
 * the profile entry branches on login state.
 */
package ir.telnotix.behyaab;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.adapter.CategoryIconAdapter;
import ir.telnotix.behyaab.net.ConnectivityHelper;

public class ActivityMain extends AppCompatActivity implements View.OnClickListener {


    /**
     * navFrame is the view passed to closeDrawer in onCreate, so the screen opens with the drawer
     * shut.
     */
    LinearLayout navFrame;
    WebView bannerView;
    DrawerLayout drawer;

    private MyTitleTextView userNameText;
    private MyTextView logInText;

    @Override
    protected void onResume() {
        super.onResume();
        BehyaabApp.currentActivity = this;
        // Refreshed on every resume, so a name changed on another screen shows as soon as this one
        // comes back.
        userNameText.setText(BehyaabApp.userName);

        // The first else belongs to the message-count check, the second to the login check. Logged
        // in and active with messages gives "you N new messages"; with none the line is hidden;
        // otherwise it shows the sign-in text. The line is shown first, as an earlier resume may
        // have hidden it.
        logInText.setVisibility(View.VISIBLE);
        if (BehyaabApp.loggedIn && BehyaabApp.loggedInActive)
            if (BehyaabApp.newMsgCount > 0)
                logInText.setText(getString(R.string.you) + BehyaabApp.newMsgCount + getString(R.string.newMsg));
            else
                logInText.setVisibility(View.GONE);
        else
            logInText.setText(getString(R.string.logInTitle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BehyaabApp.currentActivity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.navDrawer);
        navFrame = (LinearLayout) findViewById(R.id.nav_frame);
        LinearLayout searchBarButton = (LinearLayout) findViewById(R.id.btnSearchActionBar);
        LinearLayout navDrawerButton = (LinearLayout) findViewById(R.id.btnNavDrawer);
        userNameText = (MyTitleTextView) findViewById(R.id.navTxtUserName);
        logInText = (MyTextView) findViewById(R.id.navTxtLogIn);
        MyTextView homeText = (MyTextView) findViewById(R.id.navTxtHome);
        ImageView homeImage = (ImageView) findViewById(R.id.navImgHome);

        // Home's text colour and icon are set to mark it as the current drawer entry.
        homeText.setTextColor(getResources().getColor(R.color.primaryText));
        homeImage.setImageResource(R.mipmap.ic_home);

        LinearLayout navHomeButton = (LinearLayout) findViewById(R.id.navBtnHome);
        LinearLayout navSavedItemsButton = (LinearLayout) findViewById(R.id.navBtnSavedItems);
        LinearLayout navSpecialButton = (LinearLayout) findViewById(R.id.navBtnSpecial);
        LinearLayout navNeededButton = (LinearLayout) findViewById(R.id.navBtnNeeded);
        LinearLayout navContactUsButton = (LinearLayout) findViewById(R.id.navBtnContactUs);
        LinearLayout navProfileButton = (LinearLayout) findViewById(R.id.btnProfile);
        LinearLayout navNewJobButton = (LinearLayout) findViewById(R.id.navBtnNewJob);
        LinearLayout navNewAdButton = (LinearLayout) findViewById(R.id.navBtnNewAd);

        ImageButton specialItemsButton = (ImageButton) findViewById(R.id.btnSpecialItems);
        ImageButton savedItemsButton = (ImageButton) findViewById(R.id.btnSavedItems);
        ImageButton adButton = (ImageButton) findViewById(R.id.btnAd);

        bannerView = (WebView) findViewById(R.id.imgMainBanner);
        // The banner gets a touch listener rather than a click listener; what a touch does is left
        // to MainTouchListener.
        bannerView.setOnTouchListener(new MainTouchListener(ActivityMain.this));
        GridView gridView = (GridView) findViewById(R.id.GridViewMain);
        gridView.setAdapter(new CategoryIconAdapter(this));
        gridView.setOnItemClickListener(new MainItemClickListener(ActivityMain.this));

        // make toolbar
        setSupportActionBar(toolbar);
        MainDrawerToggle toggle = new MainDrawerToggle(
                ActivityMain.this, ActivityMain.this, drawer, toolbar, 0, 0);
        drawer.setDrawerListener(toggle);
        // Starts with the drawer closed. The drawer button uses its own MainClickListener, not
        // this activity's onClick.
        drawer.closeDrawer(navFrame);
        navDrawerButton.setOnClickListener(new MainClickListener(ActivityMain.this));

        // The banner is requested only when there is a network; without one the web view stays as
        // laid out.
        if (ConnectivityHelper.isNetworkAvailable())
            new BannerTask(ActivityMain.this).execute();

        // setting listeners
        searchBarButton.setOnClickListener(this);
        specialItemsButton.setOnClickListener(this);
        savedItemsButton.setOnClickListener(this);
        adButton.setOnClickListener(this);
        // Home gets the pressed background and no click listener, so tapping it on this screen
        // does nothing.
        navHomeButton.setBackgroundResource(R.drawable.nav_drawer_pressed);
        navSavedItemsButton.setOnClickListener(this);
        navSpecialButton.setOnClickListener(this);
        navNeededButton.setOnClickListener(this);
        navContactUsButton.setOnClickListener(this);
        navProfileButton.setOnClickListener(this);
        navNewJobButton.setOnClickListener(this);
        navNewAdButton.setOnClickListener(this);

        // The update notification depends on BehyaabApp.playServiceChecked, which is read only
        // once, when the screen is created.
        if (BehyaabApp.playServiceChecked)
            showUpdateNotification();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // btnAd and navBtnNeeded both open ActivityAd. The special and saved-item shortcut
            // buttons likewise share targets with their drawer entries.
            case R.id.btnAd:
                Intent adIntent = new Intent(ActivityMain.this, ActivityAd.class);
                startActivity(adIntent);
                break;

            case R.id.navBtnNeeded:
                Intent adIntent2 = new Intent(ActivityMain.this, ActivityAd.class);
                startActivity(adIntent2);
                break;

            case R.id.btnSpecialItems:
                Intent specialIntent = new Intent(ActivityMain.this, ActivitySpecial.class);
                startActivity(specialIntent);
                break;

            case R.id.navBtnSpecial:
                Intent specialIntent2 = new Intent(ActivityMain.this, ActivitySpecial.class);
                startActivity(specialIntent2);
                break;

            case R.id.navBtnNewJob:
                Intent newJobIntent = new Intent(ActivityMain.this, ActivityNewJob.class);
                startActivity(newJobIntent);
                break;

            case R.id.navBtnNewAd:
                Intent newAdIntent = new Intent(ActivityMain.this, ActivityNewAd.class);
                startActivity(newAdIntent);
                break;

            case R.id.btnSavedItems:
                Intent savedItemsIntent = new Intent(ActivityMain.this, ActivitySavedItems.class);
                startActivity(savedItemsIntent);
                break;

            case R.id.navBtnSavedItems:
                Intent savedItemsIntent2 = new Intent(ActivityMain.this, ActivitySavedItems.class);
                startActivity(savedItemsIntent2);
                break;

            case R.id.navBtnContactUs:
                Intent contactUsIntent = new Intent(ActivityMain.this, ActivityContactUs.class);
                startActivity(contactUsIntent);
                break;

            case R.id.btnProfile:
                // Only loggedIn is checked here, not loggedInActive as in onResume, so a signed-in
                // but inactive user still reaches the profile.
                if (BehyaabApp.loggedIn) {
                    Intent profileIntent = new Intent(ActivityMain.this, ActivityProfile.class);
                    startActivity(profileIntent);
                } else {
                    Intent logInIntent = new Intent(ActivityMain.this, ActivityLogIn.class);
                    startActivity(logInIntent);
                }
                break;

            case R.id.btnSearchActionBar:
                Intent searchIntent = new Intent(ActivityMain.this, ActivitySearch.class);
                startActivity(searchIntent);
                break;
        }
    }

    /**
     * Posts a notification whose tap opens the app's store page through a market: URI wrapped in a
     * PendingIntent. The notification id 12 is fixed, so each call replaces the earlier
     * notification instead of adding another.
     */
    private void showUpdateNotification() {
        // Create intent to open the app's store page
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ir.telnotix.behyaab"));
        // With request code 0 and no flags, a repeat call with an equal intent gets the existing
        // PendingIntent back.
        PendingIntent activity =
                PendingIntent.getActivity(ActivityMain.this, 0, intent, 0);

        // The small icon set below is required for the notification to be posted; the large bitmap
        // is optional decoration.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_notif_larg);

        // building notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ActivityMain.this);
        builder.setLargeIcon(icon);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.updateText));
        builder.setSmallIcon(R.mipmap.ic_small_notif);
        builder.setContentIntent(activity);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(12, builder.build());

    }
}
