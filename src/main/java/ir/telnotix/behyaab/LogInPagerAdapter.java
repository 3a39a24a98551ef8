/*
 * Supplies the two pages of the sign-in screen's pager. getItem builds a new SignInFragment for
 * position 0 and a new SignUpFragment for any other position. getCount fixes the pager at two
 * pages.
 */
package ir.telnotix.behyaab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ir.telnotix.behyaab.screens.SignInFragment;
import ir.telnotix.behyaab.screens.SignUpFragment;

/**
 * The sign-in page, then the sign-up page.
 */
class LogInPagerAdapter extends FragmentPagerAdapter {
    LogInPagerAdapter(ActivityLogIn owner, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new SignInFragment() : new SignUpFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
