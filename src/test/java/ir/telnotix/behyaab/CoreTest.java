/*
 * Tests pieces shared by several screens. These are JobStore's ordering and its round trip of job
 * fields, and HttpHelper.postRequest's form encoding and its null result when there is no answer.
 * The report dialog on a job page and the call dialog's dial intent are covered too.
 */
package ir.telnotix.behyaab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.telnotix.behyaab.MyObject.CallDialog;
import ir.telnotix.behyaab.net.HttpHelper;

public class CoreTest extends AppTest {

    @Test
    public void jobStoreSavesReadsAndDeletesJobsInTheOrderSaved() {
        JobStore store = new JobStore(RuntimeEnvironment.getApplication());
        // Ids are saved out of numeric order as 9, 4, 6. After deleting 4 the result is 9, 6,
        // which shows JobStore keeps insertion order rather than sorting.
        for (int id : new int[]{9, 4, 6}) {
            Job job = new Job();
            job.id = id;
            job.title = "Job " + id;
            job.subtitle2 = "full time";
            job.phones.add("0912" + id);
            store.insertJob(job);
        }
        store.deleteJob(4);
        List<Job> jobs = store.getJobs();
        assertEquals(Arrays.asList(9, 6), store.getJobIds());
        assertEquals("Job 6", jobs.get(1).title);
        assertEquals("full time", jobs.get(1).subtitle2);
        // Phones come back as a list; job 6 was saved with its single number.
        assertEquals(Arrays.asList("09126"), jobs.get(1).phones);
    }

    @Test
    public void httpHelperPostsTheFormAndGivesNullWithoutAnAnswer() throws Exception {
        List<NameValuePair> form = new ArrayList<>();
        // An ampersand and non-Latin text check that form values reach the site intact after
        // encoding and decoding.
        form.add(new BasicNameValuePair("subject", "Cook & Chef"));
        form.add(new BasicNameValuePair("text", "سلام"));
        String answer = HttpHelper.postRequest("https://jobsite.example/api/report", form);
        assertEquals("success", new JSONObject(answer).getJSONObject("result").getString("msg_type"));
        assertEquals("Cook & Chef", site.reports.get(0).getString("subject"));
        assertEquals("سلام", site.reports.get(0).getString("text"));
        // A path the site does not answer gives null. Pointing the behyaab.server system property
        // at a local address with no listener gives null as well.
        assertNull(HttpHelper.postRequest("https://jobsite.example/files/99", form));
        System.setProperty("behyaab.server", "http://127.0.0.1:1");
        assertNull(HttpHelper.postRequest("https://jobsite.example/api/report", form));
    }

    @Test
    public void reportDialogSendsItsTextAboutTheJob() throws Exception {
        site.addJob("Cook", 1, 0, "0912");
        ActivityJobItem jobPage = start(ActivityJobItem.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityJobItem.class).putExtra("jobID", 1));
        click(jobPage, R.id.btnJobItemReport);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Wrong phone");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Cook", site.reports.get(0).getString("subject"));
        assertEquals("Wrong phone", site.reports.get(0).getString("text"));
        assertEquals(jobPage.getString(R.string.reportSent), toast());
    }

    @Test
    public void callDialogDialsTheNumberTapped() {
        ActivityMain home = start(ActivityMain.class);
        // The dialog lists the numbers in the order given, so item 1 dials the second number as a
        // tel: URI with ACTION_DIAL.
        CallDialog.showCallDialog(home, new ArrayList<>(Arrays.asList("0912", "0913")));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0913", dial.getDataString());
    }
}
