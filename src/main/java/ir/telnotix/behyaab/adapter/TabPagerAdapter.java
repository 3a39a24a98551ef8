/*
 * Supplies the three first-run pages to a FragmentPagerAdapter host, creating a new fragment for
 * position 0, 1 or 2 in that order.
 */
package ir.telnotix.behyaab.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import ir.telnotix.behyaab.screens.FirstTimeOneFragment;
import ir.telnotix.behyaab.screens.FirstTimeThreeFragment;
import ir.telnotix.behyaab.screens.FirstTimeTwoFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new FirstTimeOneFragment();
            case 1:
                return new FirstTimeTwoFragment();
            case 2:
                return new FirstTimeThreeFragment();
        }
        // Positions 0 to 2 return above, so only an index outside getCount's range gets null.
        return null;
    }

    @Override
    public int getCount() {
        // This must match the number of cases handled in getItem.
        return 3;
    }
}
