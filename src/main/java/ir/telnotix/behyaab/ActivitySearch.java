/*
 * Hosts the search fragment inside the shared drawer layout and, when it can, fetches the device's
 * last known location. onCreate refreshes BehyaabApp's Play services status. Only when that status
 * equals 3 and a network is available does it build a GoogleApiClient for the location API. The
 * client connects in onStart and disconnects in onStop, and onConnected copies the last fix into
 * the static lastLocation. The toolbar title, the search-back button and lastLocation are public
 * static, so code outside this class can reach them.
 */
package ir.telnotix.behyaab;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.net.ConnectivityHelper;
import ir.telnotix.behyaab.screens.SearchFragment;

public class ActivitySearch extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static view references keep pointing at the newest instance's views until another onCreate
     * replaces them.
     */
    public static MyTitleTextView toolbarTitle;
    public static LinearLayout searchToolbarBack;
    private MyTitleTextView userNameText;
    private MyTextView logInText;
    /**
     * Null until a fix arrives; as a static field it keeps its last value across screens and after
     * the client disconnects.
     */
    public static LatLng lastLocation;
    /**
     * Stays null when the client was never built, which onStart and onStop both test for.
     */
    private GoogleApiClient apiClient;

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
        setContentView(R.layout.activity_search);
        BehyaabApp.currentActivity = this;
        // Refreshed before the check so the status is current for this screen.
        BehyaabApp.updatePlayServiceStatus();
        if (BehyaabApp.playServiceStatus == 3 && ConnectivityHelper.isNetworkAvailable()) {
            // Built here, before onStart runs, so the connect there finds a client. Without that
            // status or a network, no client exists and no location is requested.
            buildGoogleApiClient();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarBack);
        toolbarTitle = (MyTitleTextView) findViewById(R.id.txtToolbarTitle);
        LinearLayout toolbarBackButton = (LinearLayout) findViewById(R.id.btnBackToolbar);
        searchToolbarBack = (LinearLayout) findViewById(R.id.btnSearchToolbarBack);
        // Hidden at first; because the field is static, code outside this method can show it
        // later.
        searchToolbarBack.setVisibility(View.GONE);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.navDrawer);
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
        // onClick
        toolbarBackButton.setOnClickListener(this);
        searchToolbarBack.setOnClickListener(this);
        navButtonHome.setOnClickListener(this);
        navButtonSaved.setOnClickListener(this);
        navButtonSpecial.setOnClickListener(this);
        navButtonNeeded.setOnClickListener(this);
        navButtonContactUs.setOnClickListener(this);
        navButtonProfile.setOnClickListener(this);
        navButtonNewJob.setOnClickListener(this);
        navButtonNewAd.setOnClickListener(this);
        // setup search fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the container ends up holding just this one search fragment.
        Fragment searchFragment = new SearchFragment();
        fragmentTransaction.replace(R.id.searchContainer, searchFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnBackToolbar:
                finish();
                break;
            // Puts a fresh search fragment back in the container, dropping whatever fragment it
            // held.
            case R.id.btnSearchToolbarBack:
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment searchFragment = new SearchFragment();
                fragmentTransaction.replace(R.id.searchContainer, searchFragment);
                fragmentTransaction.commit();
                break;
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
            case R.id.navBtnSavedItems:
                intent = new Intent(this, ActivitySavedItems.class);
                startActivity(intent);
                break;
            case R.id.navBtnNewJob:
                intent = new Intent(this, ActivityNewJob.class);
                startActivity(intent);
                break;
            case R.id.navBtnNewAd:
                intent = new Intent(this, ActivityNewAd.class);
                startActivity(intent);
                break;
            case R.id.navBtnContactUs:
                intent = new Intent(this, ActivityContactUs.class);
                startActivity(intent);
                break;
            case R.id.btnProfile:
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
    public void onConnected(Bundle bundle) {
        // Reading on connect is the first point at which the client can supply a location.
        updateLastLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Asks to connect again straight away; onConnected refreshes the location once that
        // succeeds.
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only a short toast is shown; lastLocation keeps whatever it already held, possibly null.
        Toast.makeText(BehyaabApp.appContext, getString(R.string.locationFailed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Registers this activity for both connection callbacks and adds only the location services
     * API; building does not connect.
     */
    protected synchronized void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart connects again when the screen returns.
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    private void updateLastLocation() {
        // getLastLocation can return null when no fix is cached, and then lastLocation is left
        // unchanged rather than cleared.
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (location != null) {
            lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }
}
