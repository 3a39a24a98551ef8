/*
 * Shows one job's details by id. onCreate binds the views and sends every button's clicks to
 * onClick. When the network is up it starts JobLoadTask with the id from the launching intent;
 * without one it returns to the start-up screen. onClick reads website, email, jobTitle, location,
 * phoneNumbers and currentPhoto, which start empty or null here, so the web, map and call actions
 * do nothing until those are filled. Page changes on the photo pager go to JobItemPageListener.
 */
package ir.telnotix.behyaab;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import ir.telnotix.behyaab.MyObject.CallDialog;
import ir.telnotix.behyaab.MyObject.MyTextView;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.MyObject.ReportIssueDialog;
import ir.telnotix.behyaab.net.ConnectivityHelper;

import java.util.ArrayList;

public class ActivityJobItem extends AppCompatActivity implements View.OnClickListener {


    /**
     * Stays 0 when the intent has no extras or no "jobID" key, because Bundle.getInt returns 0 for
     * a missing key; that 0 is then passed to the load task.
     */
    private int jobId;
    ScrollView scrollView;
    MyTitleTextView titleText;
    MyTextView noticeText, descriptionText, addressText;
    ProgressBar progressBar;
    ImageView dividerUp, dividerBottom;
    TextView webText, emailText;
    ViewPager photoPager;
    ImageButton callButton, mapButton;
    LinearLayout rightPhotoButton, leftPhotoButton, webLayout, emailLayout;
    /**
     * currentPhoto is the page index the left and right photo buttons step from, one page down or
     * one page up.
     */
    int photoCount = 0, currentPhoto = 0;

    LatLng location;
    String website = "", email = "", jobTitle = "";
    ArrayList phoneNumbers;

    @Override
    protected void onResume() {
        super.onResume();
        BehyaabApp.currentActivity = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_item);
        // Set here as well as in onResume, so that the no-network branch below, which works
        // through BehyaabApp.currentActivity, acts on this activity.
        BehyaabApp.currentActivity = this;
        BehyaabApp.updatePlayServiceStatus();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            jobId = extras.getInt("jobID");
        }

        scrollView = (ScrollView) findViewById(R.id.jobItemLayout);
        titleText = (MyTitleTextView) findViewById(R.id.txtJobItemTitle);
        noticeText = (MyTextView) findViewById(R.id.txtJobItemNotice);
        descriptionText = (MyTextView) findViewById(R.id.txtJobItemDesc);
        dividerUp = (ImageView) findViewById(R.id.imgDividerUp);
        dividerBottom = (ImageView) findViewById(R.id.imgDividerBottom);
        webText = (TextView) findViewById(R.id.txtJobItemWeb);
        emailText = (TextView) findViewById(R.id.txtJobItemEmail);
        addressText = (MyTextView) findViewById(R.id.txtJobItemAddress);
        photoPager = (ViewPager) findViewById(R.id.jobVCardPager);

        webLayout = (LinearLayout) findViewById(R.id.jobItemWebLayout);
        emailLayout = (LinearLayout) findViewById(R.id.jobItemEmailLayout);

        progressBar = (ProgressBar) findViewById(R.id.prgJobItemLoading);
        callButton = (ImageButton) findViewById(R.id.btnJobItemCall);
        mapButton = (ImageButton) findViewById(R.id.btnShowJobOnMap);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.btnJobItemGoBack);
        ImageButton reportButton = (ImageButton) findViewById(R.id.btnJobItemReport);
        rightPhotoButton = (LinearLayout) findViewById(R.id.btnGoToRightPhoto);
        leftPhotoButton = (LinearLayout) findViewById(R.id.btnGoToLeftPhoto);

        // setting listeners
        callButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        rightPhotoButton.setOnClickListener(this);
        leftPhotoButton.setOnClickListener(this);
        webLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);

        // Without a connection the user is told so, sent to ActivityStartUp, and this screen is
        // finished, so no empty job page stays on the back stack.
        if (ConnectivityHelper.isNetworkAvailable())
            new JobLoadTask(ActivityJobItem.this).execute(jobId);
        else {
            Toast.makeText(BehyaabApp.appContext, getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
            BehyaabApp.currentActivity.startActivity(new Intent(BehyaabApp.currentActivity, ActivityStartUp.class));
            BehyaabApp.currentActivity.finish();
        }

        photoPager.setOnPageChangeListener(new JobItemPageListener(ActivityJobItem.this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jobItemWebLayout:
                if (!website.equals("")) {
                    if (!website.startsWith("http://") && !website.startsWith("https://"))
                        website = "http://" + website;
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.jobItemEmailLayout:
                // Sends to the stored address through a chooser; with the default empty email, the
                // recipient list holds one empty string. If no app can handle it, the exception is
                // logged and nothing else happens.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                break;

            case R.id.btnShowJobOnMap:
                // The location stays null until the job has loaded with one.
                if (location == null)
                    break;
                Intent mapIntent = new Intent(ActivityJobItem.this, ActivityMap.class);
                mapIntent.putExtra("lat", location.latitude);
                mapIntent.putExtra("long", location.longitude);
                mapIntent.putExtra("title", jobTitle);
                startActivity(mapIntent);
                break;

            case R.id.btnJobItemReport:
                // Reports against jobTitle, which is empty until it is set.
                new ReportIssueDialog().showReportDialog(BehyaabApp.currentActivity, jobTitle, getString(R.string.jobReportIssueTitle));
                break;

            case R.id.btnJobItemGoBack:
                finish();
                break;

            case R.id.btnGoToLeftPhoto:
                // With currentPhoto 0 this asks for page -1, which ViewPager clamps to the first
                // page; stepping past the last page is clamped the same way.
                photoPager.setCurrentItem(currentPhoto - 1);
                break;

            case R.id.btnGoToRightPhoto:
                photoPager.setCurrentItem(currentPhoto + 1);
                break;

            case R.id.btnJobItemCall:
                if (phoneNumbers != null)
                    CallDialog.showCallDialog(BehyaabApp.currentActivity, phoneNumbers);
                break;

        }

    }
}
