/*
 * Hosts the sign-in screen: a paged view backed by LogInPagerAdapter, under a toolbar with a
 * navigation drawer. onCreate opens the pager on page 0 with the sign-in title and hands page
 * changes to LogInPageListener. It also sends the back button and drawer items to onClick, which
 * starts the chosen screen. The home item also finishes this activity, while the other items leave
 * it on the back stack beneath the new screen.
 */
package ir.telnotix.behyaab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import ir.telnotix.behyaab.MyObject.MyTitleTextView;

public class ActivityLogIn extends AppCompatActivity implements View.OnClickListener {

    MyTitleTextView titleText;
    /**
     * Being static, it holds the pager of the most recently created login screen and can be
     * reached without an instance of this class.
     */
    public static ViewPager loginPager;

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume, so BehyaabApp.currentActivity points to this screen after the
        // user returns from a screen it started.
        BehyaabApp.currentActivity = this;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        BehyaabApp.currentActivity = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarBack);
        titleText = (MyTitleTextView) findViewById(R.id.txtToolbarTitle);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.btnBackToolbar);
        LinearLayout searchButton = (LinearLayout) findViewById(R.id.btnSearchToolbarBack);
        // The shared back-toolbar layout has a search button, which this screen hides.
        searchButton.setVisibility(View.GONE);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.navDrawer);
        loginPager = (ViewPager) findViewById(R.id.viewPagerLogIn);

        LinearLayout navHomeButton = (LinearLayout) findViewById(R.id.navBtnHome);
        LinearLayout navSavedItemsButton = (LinearLayout) findViewById(R.id.navBtnSavedItems);
        LinearLayout navSpecialButton = (LinearLayout) findViewById(R.id.navBtnSpecial);
        LinearLayout navNeededButton = (LinearLayout) findViewById(R.id.navBtnNeeded);
        LinearLayout navContactUsButton = (LinearLayout) findViewById(R.id.navBtnContactUs);
        LinearLayout navNewJobButton = (LinearLayout) findViewById(R.id.navBtnNewJob);
        LinearLayout navNewAdButton = (LinearLayout) findViewById(R.id.navBtnNewAd);

        // make toolbar
        setSupportActionBar(toolbar);
        // Ties the drawer to the toolbar through MainDrawerToggle; the next line registers it as
        // the drawer's listener so it follows open and close events.
        MainDrawerToggle toggle = new MainDrawerToggle(ActivityLogIn.this,
                ActivityLogIn.this, drawer, toolbar, 0, 0);
        drawer.setDrawerListener(toggle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        LogInPagerAdapter pagerAdapter = new LogInPagerAdapter(ActivityLogIn.this, fragmentManager);
        loginPager.setAdapter(pagerAdapter);
        // Page 0 matches the sign-in title set on the next line; this method sets no title for the
        // other pages.
        loginPager.setCurrentItem(0);
        titleText.setText(getString(R.string.signInTitle));

        loginPager.setOnPageChangeListener(new LogInPageListener(ActivityLogIn.this));

        backButton.setOnClickListener(this);
        navHomeButton.setOnClickListener(this);
        navSavedItemsButton.setOnClickListener(this);
        navSpecialButton.setOnClickListener(this);
        navNeededButton.setOnClickListener(this);
        navContactUsButton.setOnClickListener(this);
        navNewJobButton.setOnClickListener(this);
        navNewAdButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navBtnHome:
                Intent intent = new Intent(ActivityLogIn.this, ActivityMain.class);
                startActivity(intent);
                // Going home finishes the login screen, so coming back from home does not land
                // here again.
                finish();
                break;

            // Opens ActivityAd for the needed item, the same target ActivityMain uses for this id.
            case R.id.navBtnNeeded:
                Intent adIntent = new Intent(ActivityLogIn.this, ActivityAd.class);
                startActivity(adIntent);
                break;

            case R.id.navBtnSpecial:
                Intent specialIntent = new Intent(ActivityLogIn.this, ActivitySpecial.class);
                startActivity(specialIntent);
                break;

            case R.id.navBtnNewJob:
                Intent newJobIntent = new Intent(ActivityLogIn.this, ActivityNewJob.class);
                startActivity(newJobIntent);
                break;

            case R.id.navBtnNewAd:
                Intent newAdIntent = new Intent(ActivityLogIn.this, ActivityNewAd.class);
                startActivity(newAdIntent);
                break;

            case R.id.navBtnSavedItems:
                Intent savedItemsIntent = new Intent(ActivityLogIn.this, ActivitySavedItems.class);
                startActivity(savedItemsIntent);
                break;

            case R.id.navBtnContactUs:
                Intent contactUsIntent = new Intent(ActivityLogIn.this, ActivityContactUs.class);
                startActivity(contactUsIntent);
                break;

            case R.id.btnBackToolbar:
                // Back only finishes, returning to whatever screen launched this one.
                finish();
                break;


        }

    }
}
