package ir.telnotix.behyaab;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

/**
 * The application. Holds the state every screen reads; the signed-in user comes from the
 * "username" preferences.
 */
public class BehyaabApp extends Application {

    public static Activity currentActivity;
    public static Context appContext;
    public static File cacheDir;
    public static String userName = "";
    public static int userId;
    /**
     * The temp_api token the server gave at sign-in.
     */
    public static String tempId = "";
    public static boolean loggedIn;
    public static boolean loggedInActive;
    public static int newMsgCount;
    /**
     * Ids of the saved jobs, in the order JobStore keeps them.
     */
    public static ArrayList<Integer> savedJobIds = new ArrayList<>();
    /**
     * Ids of the messages not read yet.
     */
    public static ArrayList<Integer> unreadMessageIds = new ArrayList<>();
    /**
     * 3 when Play services are usable on this device.
     */
    public static int playServiceStatus;
    public static boolean playServiceChecked;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        cacheDir = getCacheDir();
        loadUser();
    }

    /**
     * Reads the stored user. "active" is "true" for an activated account.
     */
    public static void loadUser() {
        SharedPreferences preferences = appContext.getSharedPreferences("username", MODE_PRIVATE);
        userName = preferences.getString("name", "");
        userId = preferences.getInt("client_id", 0);
        tempId = preferences.getString("temp_api", "");
        loggedIn = preferences.contains("temp_api");
        loggedInActive = "true".equals(preferences.getString("active", "false"));
    }

    /**
     * Stores the user the server has signed in, and makes it the current one.
     */
    public static void saveUser(String name, int clientId, String tempApi, String active) {
        appContext.getSharedPreferences("username", MODE_PRIVATE).edit()
                .putString("name", name)
                .putInt("client_id", clientId)
                .putString("temp_api", tempApi)
                .putString("active", active)
                .commit();
        loadUser();
    }

    public static void updatePlayServiceStatus() {
        try {
            appContext.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            playServiceStatus = 3;
        } catch (PackageManager.NameNotFoundException e) {
            playServiceStatus = 1;
        }
        playServiceChecked = true;
    }
}
