/*
 * Exercises the browsing screens against the test job site: the VIP list, search by text and near
 * the device, the job page, the map and the saved-jobs list. Each test seeds jobs on the site or
 * in JobStore and starts the screen. It lays out the list to reach its rows, then taps rows and
 * their buttons. Finally it checks the intents started, the dialogs, the toasts and what was
 * saved.
 */
package ir.telnotix.behyaab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class BrowseTest extends AppTest {

    /**
     * Builds the intent from which ActivityJobItem reads its job id, under the jobID extra.
     */
    private static Intent jobPage(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityJobItem.class).putExtra("jobID", id);
    }

    @Test
    public void vipJobsListWithBannerCallSaveAndOpen() throws Exception {
        // Two jobs are added, but only the first is expected in the VIP list below.
        site.addJob("Cook", 1, 2, "0912", "0913");
        site.addJob("Driver", 1, 0, "0914");
        site.setBanner(site.base + "/vip.png", "https://jobsite.example/vip");
        ActivitySpecial special = start(ActivitySpecial.class);
        // Once loading is drained, the progress bar is hidden and the banner web view has loaded
        // the banner image address.
        assertFalse(shown(special.findViewById(R.id.prgSpecialLoading)));
        assertEquals(site.base + "/vip.png", shadowOf((android.webkit.WebView) special.findViewById(R.id.imgSpecialBanner)).getLastLoadedUrl());
        RecyclerView list = laidOut(special.findViewById(R.id.specialItemList));
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Cook", text(row, R.id.txtSubCatJobTitle));
        row.findViewById(R.id.btnSubCatCall).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Saving adds id 1 to savedJobIds and stores the whole job. A second tap, after a new
        // layout, only gives the savedAlready toast and still leaves one stored job.
        row.findViewById(R.id.btnSubCatFav).performClick();
        assertEquals(Arrays.asList(1), BehyaabApp.savedJobIds);
        assertEquals("Cook", new JobStore(special).getJobs().get(0).title);
        laidOut(list).getChildAt(0).findViewById(R.id.btnSubCatFav).performClick();
        assertEquals(special.getString(R.string.savedAlready), toast());
        assertEquals(1, new JobStore(special).getJobs().size());
        // Tapping the row itself opens the job page with the job's id under jobID.
        list.getChildAt(0).performClick();
        assertEquals(1, nextStarted().getIntExtra("jobID", 0));
    }

    @Test
    public void vipJobsLeftWhileLoadingShowOnReturn() throws Exception {
        site.addJob("Cook", 1, 2, "0912");
        // Drives the lifecycle by hand: the screen is paused and stopped before the queued results
        // are delivered. After restart and another drain, the list still shows the job.
        ActivityController<ActivitySpecial> controller = Robolectric.buildActivity(ActivitySpecial.class).create().start().resume();
        controller.pause().stop();
        idle();
        controller.restart().resume();
        idle();
        assertEquals(1, laidOut(controller.get().specialItemList).getChildCount());
    }

    @Test
    public void vipJobsOfflineGoBackToStartUp() {
        // With no active network the VIP screen gives the noConnection toast, goes back to
        // ActivityStartUp and finishes itself.
        offline();
        ActivitySpecial special = start(ActivitySpecial.class);
        assertEquals(special.getString(R.string.noConnection), toast());
        assertEquals(ActivityStartUp.class, activityClass(nextStarted()));
        assertTrue(special.isFinishing());
    }

    @Test
    public void searchByTextThenAFreshFormFromTheToolbar() throws Exception {
        site.addJob("Cook", 1, 0, "0912");
        site.addJob("Driver", 1, 0, "0913");
        ActivitySearch search = start(ActivitySearch.class);
        // An empty search only gives the searchEmpty toast; a search for a title then lists just
        // the matching job.
        click(search, R.id.btnSearch);
        assertEquals(search.getString(R.string.searchEmpty), toast());
        ((EditText) search.findViewById(R.id.edtSearchText)).setText("Driver");
        click(search, R.id.btnSearch);
        RecyclerView results = laidOut(search.findViewById(R.id.searchResultList));
        assertEquals(1, results.getChildCount());
        assertEquals("Driver", text(results.getChildAt(0), R.id.txtSubCatJobTitle));
        assertTrue(shown(search.findViewById(R.id.btnSearchToolbarBack)));
        // The toolbar back button brings the form back with the text field cleared.
        click(search, R.id.btnSearchToolbarBack);
        assertTrue(shown(search.findViewById(R.id.searchFormLayout)));
        assertEquals("", text(search.getWindow().getDecorView(), R.id.edtSearchText));
    }

    @Test
    public void searchNearMeFindsOnlyJobsCloseToTheDevice() throws Exception {
        // The near job is 0.01 degrees from the fix used below, while the far one is about six
        // degrees of latitude away.
        site.addJob("Near", 1, 0, "0912").put("lat", 35.70).put("lng", 51.40);
        site.addJob("Far", 1, 0, "0913").put("lat", 29.60).put("lng", 52.50);
        ActivitySearch search = start(ActivitySearch.class);
        ((CheckBox) search.findViewById(R.id.chkSearchNearMe)).setChecked(true);
        // Before any fix is known, the near-me search fails with locationFailed. A new screen
        // started after locatedAt records the fix in ActivitySearch.lastLocation.
        click(search, R.id.btnSearch);
        assertEquals(search.getString(R.string.locationFailed), toast());
        locatedAt(35.71, 51.41);
        search = start(ActivitySearch.class);
        assertEquals(35.71, ActivitySearch.lastLocation.latitude, 0.0001);
        ((CheckBox) search.findViewById(R.id.chkSearchNearMe)).setChecked(true);
        click(search, R.id.btnSearch);
        RecyclerView results = laidOut(search.findViewById(R.id.searchResultList));
        assertEquals(1, results.getChildCount());
        assertEquals("Near", text(results.getChildAt(0), R.id.txtSubCatJobTitle));
    }

    @Test
    public void jobPageShowsTheJobAndItsPhotosAndActs() throws Exception {
        // The notice contains markup, and the assertion sees only Urgent, so the page shows the
        // notice without its tags.
        site.addJob("Cook", 1, 0, "0912").put("notice", "<b>Urgent</b>").put("description", "Night shifts")
                .put("web", "cook.example").put("email", "a@cook.example").put("address", "Tehran")
                .put("lat", 35.7).put("lng", 51.4).put("photos", new JSONArray().put(site.base + "/1").put(site.base + "/2"));
        ActivityJobItem page = start(ActivityJobItem.class, jobPage(1));
        View root = page.getWindow().getDecorView();
        assertEquals("Cook", text(root, R.id.txtJobItemTitle));
        assertEquals("Urgent", text(root, R.id.txtJobItemNotice));
        assertEquals("Night shifts", text(root, R.id.txtJobItemDesc));
        assertEquals("Tehran", text(root, R.id.txtJobItemAddress));
        // With two photos the pager starts on the first, so only the right arrow shows. One step
        // right reaches the last photo and swaps which arrow is visible.
        assertFalse(shown(page.findViewById(R.id.btnGoToLeftPhoto)));
        assertTrue(shown(page.findViewById(R.id.btnGoToRightPhoto)));
        click(page, R.id.btnGoToRightPhoto);
        assertEquals(1, page.currentPhoto);
        assertTrue(shown(page.findViewById(R.id.btnGoToLeftPhoto)));
        assertFalse(shown(page.findViewById(R.id.btnGoToRightPhoto)));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.jobVCardPager)).getAdapter().getCount());
        click(page, R.id.jobItemWebLayout);
        assertEquals("http://cook.example", nextStarted().getDataString());
        click(page, R.id.jobItemEmailLayout);
        // The email tap starts an intent that wraps another under EXTRA_INTENT; the inner one
        // carries the address in EXTRA_EMAIL.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("a@cook.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(page, R.id.btnShowJobOnMap);
        // The map intent carries the job's latitude and title as extras.
        Intent map = nextStarted();
        assertEquals(35.7, map.getDoubleExtra("lat", 0), 0);
        assertEquals("Cook", map.getStringExtra("title"));
        click(page, R.id.btnJobItemCall);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void jobWithoutLocationWebsiteOrPhotosHidesThoseParts() throws Exception {
        site.addJob("Driver", 1, 0, "0913");
        ActivityJobItem page = start(ActivityJobItem.class, jobPage(1));
        assertFalse(shown(page.findViewById(R.id.btnShowJobOnMap)));
        assertFalse(shown(page.findViewById(R.id.jobItemWebLayout)));
        assertFalse(shown(page.findViewById(R.id.btnGoToLeftPhoto)));
        assertFalse(shown(page.findViewById(R.id.btnGoToRightPhoto)));
    }

    @Test
    public void mapMarksTheLocationAndCloses() {
        // The map screen reads its position from the lat and long extras. The map object exposes
        // the markers added to it and the camera it was moved to.
        ActivityMap map = start(ActivityMap.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMap.class)
                .putExtra("lat", 35.7).putExtra("long", 51.4).putExtra("title", "Cook"));
        com.google.android.gms.maps.GoogleMap googleMap =
                ((MapFragment) map.getFragmentManager().findFragmentById(R.id.jobItemMapFragment)).getMap();
        MarkerOptions marker = googleMap.markers.get(0);
        assertEquals("Cook", marker.title);
        assertEquals(51.4, marker.position.longitude, 0);
        assertEquals(15f, googleMap.camera.zoom, 0);
        assertEquals(35.7, googleMap.camera.target.latitude, 0);
        click(map, R.id.btnExitMap);
        assertTrue(map.isFinishing());
    }

    @Test
    public void savedJobsListCallsOpensAndDeletes() {
        JobStore store = new JobStore(RuntimeEnvironment.getApplication());
        // Each job goes both into JobStore and into savedJobIds; the deletes below must keep these
        // two in step.
        for (int id : new int[]{3, 5}) {
            Job job = new Job();
            job.id = id;
            job.title = "Job " + id;
            job.subtitle = "Tehran";
            job.phones.add("0912");
            store.insertJob(job);
            BehyaabApp.savedJobIds.add(id);
        }
        ActivitySavedItems saved = start(ActivitySavedItems.class);
        assertFalse(shown(saved.findViewById(R.id.prgSavedLoading)));
        RecyclerView list = laidOut(saved.findViewById(R.id.savedJobList));
        assertEquals("Tehran", text(list.getChildAt(0), R.id.txtSavedJobSqSt));
        // Rows keep insertion order, so row 1 is job 5.
        list.getChildAt(1).performClick();
        assertEquals(5, nextStarted().getIntExtra("jobID", 0));
        list.getChildAt(0).findViewById(R.id.btnSavedJobCall).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Deleting the first row removes job 3 from both stores. Deleting the last remaining row
        // shows the empty image held in ActivitySavedItems.noFavImage.
        list.getChildAt(0).findViewById(R.id.btnSavedJobDelete).performClick();
        assertEquals(Arrays.asList(5), store.getJobIds());
        assertEquals(Arrays.asList(5), BehyaabApp.savedJobIds);
        laidOut(list).getChildAt(0).findViewById(R.id.btnSavedJobDelete).performClick();
        assertTrue(shown(ActivitySavedItems.noFavImage));
    }

    @Test
    public void noSavedJobsShowsTheEmptyImage() {
        // With nothing saved, the empty image shows and the progress bar is hidden.
        ActivitySavedItems saved = start(ActivitySavedItems.class);
        assertTrue(shown(saved.findViewById(R.id.imgNoFavToShow)));
        assertFalse(shown(saved.findViewById(R.id.prgSavedLoading)));
    }
}
