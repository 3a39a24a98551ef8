package ir.telnotix.behyaab;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

/**
 * The navigation drawer's toggle on the toolbar of every screen that has the drawer.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {
    public MainDrawerToggle(Activity owner, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
