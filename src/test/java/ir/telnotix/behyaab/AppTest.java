/*
 * Common base for the app's Robolectric tests. Before each test it resets the BehyaabApp and
 * ActivitySearch statics that the tests read and write, and starts a new site, which is stopped
 * afterwards. Helpers start activities and then drain the main looper, follow launched intents,
 * read toasts and row texts, and lay out lists so their rows exist. They also set device state
 * such as a location fix, a seen intro or no connection.
 */
package ir.telnotix.behyaab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import jobsite.JobSiteServer;

/**
 * Runs the app against the stub job site, with AsyncTask work done in place and its results
 * delivered by idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected JobSiteServer site;

    @Before
    public void startSite() throws Exception {
        // An inline executor means doInBackground, including its network calls, finishes before
        // execute() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The statics outlive a single test, so they are reset here: each test starts with empty
        // id lists, a zero count and no known location.
        BehyaabApp.savedJobIds = new ArrayList<>();
        BehyaabApp.unreadMessageIds = new ArrayList<>();
        BehyaabApp.newMsgCount = 0;
        BehyaabApp.playServiceChecked = false;
        ActivitySearch.lastLocation = null;
        site = JobSiteServer.start();
    }

    @After
    public void stopSite() {
        site.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() carries the activity through to resumed and visible; the idle afterwards
        // delivers results of tasks launched on start before the activity is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The next screen the app asked for, started as Android would start it. */
    protected static Activity follow() {
        // If no start was recorded, the intent is null and activityClass throws on it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(activityClass(intent), intent);
    }

    @SuppressWarnings("unchecked")
    protected static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class comes from the intent's explicit component. An unknown class name becomes
            // an AssertionError, so the test fails instead of erroring.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent nextStarted() {
        // Each call removes the intent it returns, so successive calls go through the started
        // activities in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The list laid out as on a phone, so that its rows exist. */
    protected static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out at a fixed size makes the layout manager bind the visible rows
        // that getChildAt returns. Calling this again after the data changes refreshes those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Play services present and this last known fix on the device. */
    protected static void locatedAt(double latitude, double longitude) {
        // Installing a package under the gms name lets availability checks find it. The GPS
        // provider is then enabled and given a fix stamped with the current time.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    protected static void seenIntro() {
        // commit writes synchronously, so the next screen started already reads isFirstTime as
        // false.
        RuntimeEnvironment.getApplication().getSharedPreferences("firstTime", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstTime", false).commit();
    }

    protected static void offline() {
        // With a null active network, connectivity checks in the app see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Signs a new user up on the site and stores them in the app as a sign-in would. */
    protected void signedIn(String active) throws Exception {
        // The new user's id is the list size after adding, so 1 for the first user. The app stores
        // that same id with temp id t1 and the given active status.
        site.users.add(new org.json.JSONObject().put("id", site.users.size() + 1).put("name", "Sara")
                .put("username", "0912").put("password", "pw").put("temp_api", "t1").put("active", active)
                .put("code", "12345"));
        BehyaabApp.saveUser("Sara", site.users.size(), "t1", active);
    }
}
