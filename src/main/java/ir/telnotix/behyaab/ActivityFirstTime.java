/*
 * Shows the first-run intro pages. onCreate records the screen in BehyaabApp.currentActivity and
 * gives the ViewPager a TabPagerAdapter built on the support fragment manager.
 */
package ir.telnotix.behyaab;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import ir.telnotix.behyaab.adapter.TabPagerAdapter;

/**
 * The intro pages of a first run.
 */
public class ActivityFirstTime extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_time);
        BehyaabApp.currentActivity = this;
        ViewPager pager = (ViewPager) findViewById(R.id.viewPagerFirstTime);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
    }
}
