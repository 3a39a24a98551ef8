/*
 * Drives the job form (ActivityNewJob) and the ad form (ActivityNewAd) in Robolectric as a user
 * would, from picking photos and turning on location, through the checks on empty fields, to
 * sending. It then reads what reached the inherited site server and what the search, profile and
 * needed-ads screens show. The photo helpers chain: askForPhoto registers MediaScanner, taps a
 * slot and a source in the chooser and takes the app's request. choosePhoto then answers that
 * request as a camera by writing temp.jpg, or as a gallery through gallery's cursor, while
 * cameraWithoutPhoto answers with no file. Strict bitmap decoding, set before every test, makes a
 * missing or unreadable photo fail as on a device.
 */
package ir.telnotix.behyaab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class PostingTest extends AppTest {

    /** As on a device, a file that is no image decodes to no bitmap. */
    @Before
    public void decodeAsADevice() {
        // Robolectric otherwise turns any bytes, or a missing file, into a fake bitmap, and resets
        // this switch between tests, so it is set again before each one.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /** The device's media scanner, which Android asks about the camera's output file. */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        /**
         * Every other operation is inert: queries give a null cursor, and writes change nothing
         * and report zero rows.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /**
     * Writes a real 40 by 30 JPEG at quality 90, which the strict decoder accepts, and closes the
     * stream so the bytes are on disk before the app reads them.
     */
    private static void photo(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Taps a photo slot and chooses a source in the dialog; gives the app's request to that source. */
    private static ShadowActivity.IntentForResult askForPhoto(Activity form, int slot, int source) {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(form, slot);
        // The latest dialog is the source chooser that the tap just opened; source is the id of
        // one of its buttons.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        // Takes the started request off the shadow's queue, so a later call sees only later
        // requests; this is null when the app started none.
        return shadowOf(form).getNextStartedActivityForResult();
    }

    /** A gallery whose picked image is the file at this path (null: a provider with no file path). */
    private static Intent gallery(Activity form, final String path) {
        // No provider is registered for this authority; the shadow resolver answers queries on
        // this exact Uri with the cursor below.
        Uri image = Uri.parse("content://gallery.test/images/1");
        // BaseCursor leaves its methods unimplemented, so the app's lookup can use only what is
        // overridden here: one row, a DATA column at index 0 and a close that does nothing.
        shadowOf(form.getContentResolver()).setCursor(image, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            // Any column but DATA is reported missing with -1, and getString gives the path for
            // any index, null included, as when gallery is called with null.
            @Override public int getColumnIndex(String column) { return column.equals(MediaStore.Images.Media.DATA) ? 0 : -1; }
            @Override public String getString(int column) { return path; }
            @Override public void close() { }
        });
        return new Intent().setData(image);
    }

    /** Taps a photo slot, chooses a source in the dialog and answers as that source would. */
    private static Intent choosePhoto(Activity form, int slot, int source) throws Exception {
        ShadowActivity.IntentForResult request = askForPhoto(form, slot, source);
        Intent data = new Intent();
        // A request code other than 100 for the camera or 200 for the gallery fails here, before
        // any answer is sent.
        if (source == R.id.btnChooseFromCamera) {
            assertEquals(100, request.requestCode);
            // The camera writes to the place that EXTRA_OUTPUT names, temp.jpg in the external
            // storage root, and answers with an empty intent as data.
            photo(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
        } else {
            assertEquals(200, request.requestCode);
            File picked = File.createTempFile("picked", ".jpg");
            photo(picked);
            data = gallery(form, picked.getPath());
        }
        // The form's result handling runs before this returns; the request intent goes back to the
        // caller for checks such as its EXTRA_OUTPUT.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, data);
        return request.intent;
    }

    /** The camera answers OK but wrote no temp.jpg. */
    private static void cameraWithoutPhoto(Activity form, int slot) {
        // The answer is OK, but temp.jpg is absent, so under strict decoding the form must keep
        // its slot empty.
        shadowOf(form).receiveResult(askForPhoto(form, slot, R.id.btnChooseFromCamera).intent, Activity.RESULT_OK, new Intent());
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void signedInUserPostsAJobWithPhotosAndLocationThatSearchThenFinds() throws Exception {
        signedIn("true");
        locatedAt(35.7, 51.4);
        ActivityNewJob form = start(ActivityNewJob.class);
        assertTrue(shown(form.locationCheckBox));
        click(form, R.id.chkGetUserLocation);
        assertTrue(form.locationCheckBox.isChecked());
        // Filling slot 2 first shows that a gallery photo there leaves slot 1's path empty and
        // reveals slot 2's remove button.
        choosePhoto(form, R.id.imgNewJobPic2, R.id.btnChooseFromGallery);
        assertEquals("", form.photoPath1);
        assertTrue(shown(form.removePhoto2Button));
        Intent camera = choosePhoto(form, R.id.imgNewJobPic1, R.id.btnChooseFromCamera);
        // After the answer, temp.jpg is gone while photoPath1 names an existing file, so the form
        // keeps the photo under a path of its own.
        assertEquals("temp.jpg", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "temp.jpg").exists());
        assertTrue(new File(form.photoPath1).exists());
        type(form, R.id.edtNewJobTitle, "Night cook");
        type(form, R.id.edtNewJobDesc, "Kebab house");
        type(form, R.id.edtNewJobPhone, "0912");
        type(form, R.id.edtNewJobAddress, "Tehran");
        click(form, R.id.btnSendNewJob);
        assertEquals(form.getString(R.string.sentForReview), toast());
        assertTrue(form.isFinishing());
        JSONObject job = site.jobs.get(0);
        assertEquals("Kebab house", job.getString("description"));
        // There are two photos because both slots were filled, and a latitude because the box was
        // checked; the server's job/save stores lat and lng only when the form sends them.
        assertEquals(2, job.getJSONArray("photos").length());
        assertEquals(35.7, job.getDouble("lat"), 0.0001);
        ActivitySearch search = start(ActivitySearch.class);
        // The server's search is a case-sensitive contains on title plus description, so "cook"
        // matches "Night cook Kebab house".
        type(search, R.id.edtSearchText, "cook");
        click(search, R.id.btnSearch);
        assertEquals("Night cook", text(laidOut(search.findViewById(R.id.searchResultList)).getChildAt(0), R.id.txtSubCatJobTitle));
    }

    @Test
    public void jobFormTellsTheFirstEmptyFieldAndLosesNothingOffline() throws Exception {
        signedIn("true");
        ActivityNewJob form = start(ActivityNewJob.class);
        int[] fields = {R.id.edtNewJobTitle, R.id.edtNewJobPhone, R.id.edtNewJobAddress};
        int[] told = {R.string.newJobTitle, R.string.newJobPhone, R.string.newJobAd};
        // Each round sends and expects the toast for the first empty field, then fills that field
        // with x, so the fields are checked in the order title, phone, address.
        for (int i = 0; i < fields.length; i++) {
            click(form, R.id.btnSendNewJob);
            assertEquals(form.getString(told[i]), toast());
            type(form, fields[i], "x");
        }
        // Description stays empty, yet this send gets past the checks; being offline then toasts
        // noConnection, starts ActivityStartUp and leaves the server without a job.
        offline();
        click(form, R.id.btnSendNewJob);
        assertEquals(form.getString(R.string.noConnection), toast());
        assertEquals(ActivityStartUp.class, activityClass(nextStarted()));
        assertTrue(site.jobs.isEmpty());
    }

    @Test
    public void jobFormAsksForSignInGpsAndRemovesAPhoto() throws Exception {
        // Without signedIn, the form opens with a dialog whose positive button leads to
        // ActivityLogIn once the looper runs.
        ActivityNewJob form = start(ActivityNewJob.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ActivityLogIn.class, activityClass(nextStarted()));
        // With GPS off, tapping the box leaves it unchecked and opens a dialog whose positive
        // button opens the location settings.
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(form, R.id.chkGetUserLocation);
        assertFalse(form.locationCheckBox.isChecked());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        // Both failed picks, a camera that wrote nothing and a gallery cursor with a null path,
        // must leave slot 1 empty and its remove button hidden.
        cameraWithoutPhoto(form, R.id.imgNewJobPic1);
        shadowOf(form).receiveResult(askForPhoto(form, R.id.imgNewJobPic1, R.id.btnChooseFromGallery).intent,
                Activity.RESULT_OK, gallery(form, null));
        assertEquals("", form.photoPath1);
        assertFalse(shown(form.removePhoto1Button));
        choosePhoto(form, R.id.imgNewJobPic1, R.id.btnChooseFromGallery);
        click(form, R.id.btnRemovePhoto1);
        assertEquals("", form.photoPath1);
        assertFalse(shown(form.removePhoto1Button));
        click(form, R.id.imgNewJobPic2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelChooseDialog).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signedInUserPostsAnAdInAGroupThatWaitsAmongTheirAds() throws Exception {
        signedIn("true");
        site.addGroup("Cars");
        site.addGroup("Homes");
        // The form is created, paused, stopped and restarted, with the looper run in between, and
        // must still list exactly two groups, not a second copy.
        ActivityController<ActivityNewAd> controller = Robolectric.buildActivity(ActivityNewAd.class).create().start().resume();
        controller.pause().stop();
        idle();
        ActivityNewAd form = controller.restart().resume().get();
        idle();
        RadioGroup groups = form.findViewById(R.id.advRadioGroup);
        assertEquals(2, groups.getChildCount());
        cameraWithoutPhoto(form, R.id.imgNewAdPic);
        assertEquals("", form.photoPath);
        // Radio id 2 serves as the group id: the sent ad carries adv_type_id 2, the id the server
        // gave Homes.
        groups.check(2);
        choosePhoto(form, R.id.imgNewAdPic, R.id.btnChooseFromGallery);
        // A photo alone does not pass: the empty title is toasted and the send layout stays
        // visible.
        click(form, R.id.btnSendNewAd);
        assertEquals(form.getString(R.string.newAdTitle), toast());
        assertTrue(shown(form.sendLayout));
        type(form, R.id.edtNewAdTitle, "Flat wanted");
        type(form, R.id.edtNewAdPhone, "0912");
        type(form, R.id.edtNewAdAddress, "Karaj");
        click(form, R.id.btnSendNewAd);
        assertTrue(form.isFinishing());
        JSONObject ad = site.ads.get(0);
        assertEquals(2, ad.getInt("adv_type_id"));
        // The server decodes the base64 photo, keeps it and answers with a URL under its own base,
        // such as base + /files/1.
        assertTrue(ad.getString("image").startsWith(site.base));
        // The new ad has verified 0, which the profile's own-ads list shows as adWaiting.
        RecyclerView myAds = laidOut(start(ActivityProfile.class).findViewById(R.id.userAdList));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.adWaiting),
                text(myAds.getChildAt(0), R.id.userAdVerifiedText));
    }

    @Test
    public void neededAdsListOpensAnAdsDetails() throws Exception {
        // Ad 1 is unverified, and adv/list returns only ads with verified 1, so the list holds
        // only ad 2.
        site.ads.add(new JSONObject().put("id", 1).put("client_id", 1).put("title", "Hidden").put("verified", 0));
        site.ads.add(new JSONObject().put("id", 2).put("client_id", 1).put("title", "Flat wanted").put("verified", 1)
                .put("description", "Two rooms").put("days", "3").put("phone", "0912").put("address", "Karaj"));
        ActivityAd needed = start(ActivityAd.class);
        RecyclerView list = laidOut(needed.findViewById(R.id.adList));
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        ActivityAdItem page = (ActivityAdItem) follow();
        int[] views = {R.id.txtAdItemTitle, R.id.txtAdItemDesc, R.id.txtAdItemDays, R.id.txtAdItemPhone, R.id.txtAdItemAddress};
        String[] texts = {"Flat wanted", "Two rooms", "3", "0912", "Karaj"};
        for (int i = 0; i < views.length; i++)
            assertEquals(texts[i], text(page.getWindow().getDecorView(), views[i]));
    }
}
