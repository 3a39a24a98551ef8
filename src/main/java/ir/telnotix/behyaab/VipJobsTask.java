/*
 * Posts with no parameters to the URL given to execute and, on the main thread, either fills the
 * owner's list with job cards and shows the banner, or shows a connectionFailed toast.
 */
package ir.telnotix.behyaab;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.adapter.JobCardListAdapter;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Loads the VIP jobs and their banner from the URL it is given.
 */
class VipJobsTask extends AsyncTask<String, Void, JSONObject> {
    final ActivitySpecial owner;

    VipJobsTask(ActivitySpecial owner) {
        this.owner = owner;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        // Only urls[0] is used, and the empty parameter list still makes a POST.
        return HttpHelper.postForResult(urls[0], new ArrayList<NameValuePair>());
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // The loading bar is hidden on both paths, before the result is checked.
        owner.loadingBar.setVisibility(View.GONE);
        try {
            if (HttpHelper.isSuccess(result)) {
                owner.specialItemList.setLayoutManager(new LinearLayoutManager(owner));
                owner.specialItemList.setAdapter(new JobCardListAdapter(Job.listFromJson(result.getJSONArray("jobs")), R.layout.row_job));
                // The banner is read with optJSONObject, so an answer without one passes null to
                // BannerTask.showBanner.
                BannerTask.showBanner(owner.bannerView, result.optJSONObject("banner"));
                // Returning here skips the failure toast below; that toast is reached on a null
                // result, a msg_type other than success, or a missing jobs array that threw
                // JSONException.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(BehyaabApp.appContext, owner.getString(R.string.connectionFailed), Toast.LENGTH_SHORT).show();
    }
}
