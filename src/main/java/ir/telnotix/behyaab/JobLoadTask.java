/*
 * Fetches one job and fills ActivityJobItem with it. doInBackground posts the id as job_id through
 * HttpHelper.postForResult. onPostExecute hides the progress bar; on a failed answer it shows a
 * toast and stops. Otherwise it copies the job's fields into the owner's views and fields. The web
 * and email rows are hidden when empty, and the map button when there is no location. The photo
 * pager gets one page per photo URL, and then the scroll view is shown.
 */
package ir.telnotix.behyaab;

import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.adapter.UrlPagerAdapter;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Loads one job by id and fills the job screen with it.
 */
class JobLoadTask extends AsyncTask<Integer, Void, JSONObject> {
    final ActivityJobItem owner;

    JobLoadTask(ActivityJobItem owner) {
        this.owner = owner;
    }

    @Override
    protected JSONObject doInBackground(Integer... ids) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // Only the first id passed to execute is used.
        nameValuePairs.add(new BasicNameValuePair("job_id", ids[0] + ""));
        return HttpHelper.postForResult("https://jobsite.example/api/job/get", nameValuePairs);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        owner.progressBar.setVisibility(View.GONE);
        if (!HttpHelper.isSuccess(result)) {
            Toast.makeText(BehyaabApp.appContext, owner.getString(R.string.connectionFailed), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject job = result.optJSONObject("job");
        owner.jobTitle = job.optString("title");
        owner.titleText.setText(owner.jobTitle);
        owner.noticeText.setText(Html.fromHtml(job.optString("notice")));
        owner.descriptionText.setText(job.optString("description"));
        owner.addressText.setText(job.optString("address"));
        owner.website = job.optString("web");
        owner.webText.setText(owner.website);
        // optString gives "" for a missing key, so a job without "web" hides this row.
        owner.webLayout.setVisibility(owner.website.equals("") ? View.GONE : View.VISIBLE);
        owner.email = job.optString("email");
        owner.emailText.setText(owner.email);
        owner.emailLayout.setVisibility(owner.email.equals("") ? View.GONE : View.VISIBLE);
        owner.phoneNumbers = Job.toList(job.optJSONArray("phones"));
        // The "lat" key alone decides. Without it, the map button is hidden and owner.location is
        // left unchanged.
        if (job.has("lat"))
            owner.location = new LatLng(job.optDouble("lat"), job.optDouble("lng"));
        else
            owner.mapButton.setVisibility(View.GONE);
        ArrayList photos = Job.toList(job.optJSONArray("photos"));
        // Stored before the listener call below, which reads photoCount to decide whether to show
        // the right button.
        owner.photoCount = photos.size();
        owner.photoPager.setAdapter(new UrlPagerAdapter(owner.getSupportFragmentManager(), photos));
        // Called directly for page 0 so the current photo and the arrow buttons start in the right
        // state. With 1 photo, both checks fail (0 > 0 and 0 < 0), so both buttons are hidden;
        // with 0 photos, 0 < -1 also fails.
        new JobItemPageListener(owner).onPageSelected(0);
        owner.scrollView.setVisibility(View.VISIBLE);
    }
}
