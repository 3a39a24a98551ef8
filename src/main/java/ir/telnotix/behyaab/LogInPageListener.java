/*
 * Sets the sign-in screen's toolbar title when a page is selected. Page 0 gets the sign-in title,
 * and any other page gets the sign-up title.
 */
package ir.telnotix.behyaab;

import android.support.v4.view.ViewPager;

/**
 * Titles the sign-in screen's toolbar after the page shown.
 */
class LogInPageListener extends ViewPager.SimpleOnPageChangeListener {
    final ActivityLogIn owner;

    LogInPageListener(ActivityLogIn owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.titleText.setText(owner.getString(position == 0 ? R.string.signInTitle : R.string.signUpTitle));
    }
}
