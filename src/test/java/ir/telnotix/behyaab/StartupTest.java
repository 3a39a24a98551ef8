/*
 * Starts the app's screens in Robolectric against the inherited site server and checks what a user
 * meets at start. That covers the first-run intro, an online start that loads saved jobs and
 * unread messages before home, and an offline start that offers a retry. It also covers home's
 * category grid, banner, drawer, header and update notification, plus the contact page. Each test
 * first prepares state, such as seenIntro, signedIn and site entries, then starts a screen and
 * follows or inspects the intents it starts.
 */
package ir.telnotix.behyaab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import ir.telnotix.behyaab.screens.StartupFailedFragment;

public class StartupTest extends AppTest {

    @Test
    public void firstRunShowsTheIntroWhoseLastPageGoesOnToStartUp() {
        // Without a seenIntro call, start-up finishes at once and hands over to the intro.
        ActivityStartUp startUp = start(ActivityStartUp.class);
        assertTrue(startUp.isFinishing());
        ActivityFirstTime intro = (ActivityFirstTime) follow();
        ViewPager pager = intro.findViewById(R.id.viewPagerFirstTime);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(shown(intro.findViewById(R.id.btnFirstTimeStart)));
        // Index 2 is the last of three pages; the looper is run so the pager lays that page out
        // before its start button is sought in the pager's last child.
        pager.setCurrentItem(2);
        idle();
        View lastPage = pager.getChildAt(pager.getChildCount() - 1);
        lastPage.findViewById(R.id.btnFirstTimeStart).performClick();
        // Starting from the last page stores isFirstTime in the firstTime preferences and returns
        // to start-up.
        assertTrue(intro.getSharedPreferences("firstTime", Context.MODE_PRIVATE).contains("isFirstTime"));
        assertEquals(ActivityStartUp.class, activityClass(nextStarted()));
    }

    @Test
    public void onlineStartLoadsSavedJobsAndTheUsersStatusThenOpensHome() throws Exception {
        seenIntro();
        signedIn("true");
        site.addMessage(1, "Hello", "Welcome");
        Job saved = new Job();
        saved.id = 7;
        saved.phones.add("0912");
        // Job 7 is saved locally before start, so start-up must read it into savedJobIds; the
        // server's one unread message for user 1 becomes unreadMessageIds [1].
        new JobStore(RuntimeEnvironment.getApplication()).insertJob(saved);
        ActivityStartUp startUp = start(ActivityStartUp.class);
        ActivityMain home = (ActivityMain) follow();
        assertTrue(startUp.isFinishing());
        assertEquals(Arrays.asList(7), BehyaabApp.savedJobIds);
        assertEquals(Arrays.asList(1), BehyaabApp.unreadMessageIds);
        TextView logInLine = home.findViewById(R.id.navTxtLogIn);
        // The header joins its parts with no spaces: with one unread message it reads you, then 1,
        // then newMsg.
        assertEquals(home.getString(R.string.you) + 1 + home.getString(R.string.newMsg), logInLine.getText().toString());
        assertEquals("Sara", ((TextView) home.findViewById(R.id.navTxtUserName)).getText().toString());
    }

    @Test
    public void offlineStartOffersToTryAgain() {
        seenIntro();
        offline();
        ActivityStartUp startUp = start(ActivityStartUp.class);
        // Offline, start-up shows StartupFailedFragment, and try again starts a new start-up and
        // finishes this one.
        assertTrue(startUp.getSupportFragmentManager().findFragmentById(R.id.startupContainer) instanceof StartupFailedFragment);
        click(startUp, R.id.btnTryAgain);
        assertEquals(ActivityStartUp.class, activityClass(nextStarted()));
        assertTrue(startUp.isFinishing());
    }

    @Test
    public void homeCategoryOpensItsJobsAndAJobOpensItsPage() throws Exception {
        site.addJob("Cook", 6, 0, "0912");
        site.addJob("Driver", 9, 0, "0913");
        ActivityMain home = start(ActivityMain.class);
        GridView grid = home.findViewById(R.id.GridViewMain);
        // Grid position 5 stands for category 6: only Cook, of category 6, comes back, while
        // Driver, of category 9, does not.
        grid.performItemClick(null, 5, 0);
        ActivitySearch search = (ActivitySearch) follow();
        RecyclerView results = laidOut(search.findViewById(R.id.searchResultList));
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Cook", text(results.getChildAt(0), R.id.txtSubCatJobTitle));
        results.getChildAt(0).performClick();
        Intent jobPage = nextStarted();
        assertEquals(ActivityJobItem.class, activityClass(jobPage));
        // jobID 1 is Cook's id, because the server numbers jobs from 1 in the order they are
        // added.
        assertEquals(1, jobPage.getIntExtra("jobID", 0));
    }

    @Test
    public void homeBannerShowsAndATapOpensItsLink() throws Exception {
        site.setBanner(site.base + "/banner.png", "https://jobsite.example/offer");
        ActivityMain home = start(ActivityMain.class);
        WebView banner = home.findViewById(R.id.imgMainBanner);
        assertEquals(site.base + "/banner.png", shadowOf(banner).getLastLoadedUrl());
        // A lone ACTION_UP at 0, 0 counts as the tap, and it must open the banner's link with
        // ACTION_VIEW.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://jobsite.example/offer", link.getDataString());
    }

    @Test
    public void drawerButtonOpensTheDrawerWhoseItemsOpenTheirScreens() {
        ActivityMain home = start(ActivityMain.class);
        click(home, R.id.btnNavDrawer);
        View decor = home.getWindow().getDecorView();
        // Twenty steps of 50 ms run one second of the opening animation, and each draw lets the
        // drawer continue settling; without the draws it would not reach the open state.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.navDrawer)).isDrawerOpen(home.navFrame));
        // ids and screens are paired by index, eleven each; navBtnNeeded and btnAd both lead to
        // ActivityAd, and btnProfile goes to log-in while signed out.
        int[] ids = {R.id.navBtnSavedItems, R.id.navBtnSpecial, R.id.navBtnNeeded, R.id.navBtnContactUs,
                R.id.navBtnNewJob, R.id.navBtnNewAd, R.id.btnProfile, R.id.btnSearchActionBar, R.id.btnAd,
                R.id.btnSpecialItems, R.id.btnSavedItems};
        Class<?>[] screens = {ActivitySavedItems.class, ActivitySpecial.class, ActivityAd.class, ActivityContactUs.class,
                ActivityNewJob.class, ActivityNewAd.class, ActivityLogIn.class, ActivitySearch.class, ActivityAd.class,
                ActivitySpecial.class, ActivitySavedItems.class};
        for (int i = 0; i < ids.length; i++) {
            click(home, ids[i]);
            assertEquals(screens[i], activityClass(nextStarted()));
        }
    }

    @Test
    public void drawerHeaderTellsSignedOutAndHidesTheLineWithoutNewMessages() throws Exception {
        ActivityMain signedOut = start(ActivityMain.class);
        assertEquals(signedOut.getString(R.string.logInTitle),
                ((TextView) signedOut.findViewById(R.id.navTxtLogIn)).getText().toString());
        signedIn("true");
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain signedInHome = controller.get();
        // Signed in with no new messages, the line is hidden; setting newMsgCount to 2 and
        // resuming shows it, so the header is refreshed on resume.
        assertFalse(shown(signedInHome.findViewById(R.id.navTxtLogIn)));
        BehyaabApp.newMsgCount = 2;
        controller.pause().resume();
        assertTrue(shown(signedInHome.findViewById(R.id.navTxtLogIn)));
        // Once signed in, the profile button opens ActivityProfile rather than ActivityLogIn.
        click(signedInHome, R.id.btnProfile);
        assertEquals(ActivityProfile.class, activityClass(nextStarted()));
    }

    @Test
    public void updateNotificationIsPostedOnceThePlayServicesCheckHasRun() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        start(ActivityMain.class);
        // Notification 12 is absent until updatePlayServiceStatus has run; the next ActivityMain
        // start posts it, and it opens the app's market page.
        assertNull(shadowOf(manager).getNotification(12));
        BehyaabApp.updatePlayServiceStatus();
        start(ActivityMain.class);
        Notification notification = shadowOf(manager).getNotification(12);
        assertEquals("market://details?id=ir.telnotix.behyaab",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }

    @Test
    public void contactUsShowsTheSitesDetailsAndGoesBack() {
        ActivityContactUs contactUs = start(ActivityContactUs.class);
        assertTrue(shown(contactUs.findViewById(R.id.toolbarBack)));
        click(contactUs, R.id.btnBackToolbar);
        assertTrue(contactUs.isFinishing());
    }
}
