/*
 * Runs off the main thread to post a new ad: the signed-in user's temp_api and client_id, the ad's
 * title, description, phone, address and type id, and the photo at the owner's photoPath as
 * encoded by JobUploadTask.encodePhoto. Back on the main thread, JobUploadTask.showAnswer reports
 * the result using the owner's loading bar and send layout.
 */
package ir.telnotix.behyaab;

import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Sends the new ad, with the form's photo, for the signed-in user.
 */
class SaveAdTask extends AsyncTask<Ad, Void, JSONObject> {
    final ActivityNewAd owner;

    SaveAdTask(ActivityNewAd owner) {
        this.owner = owner;
    }

    @Override
    protected JSONObject doInBackground(Ad... ads) {
        // Only the first Ad passed to execute is sent.
        ArrayList<NameValuePair> nameValuePairs = HttpHelper.userParams();
        nameValuePairs.add(new BasicNameValuePair("title", ads[0].title));
        nameValuePairs.add(new BasicNameValuePair("description", ads[0].description));
        nameValuePairs.add(new BasicNameValuePair("phone", ads[0].phone));
        nameValuePairs.add(new BasicNameValuePair("address", ads[0].address));
        nameValuePairs.add(new BasicNameValuePair("adv_type_id", ads[0].adTypeId + ""));
        // The photo is read from owner.photoPath on the background thread, so that field must be
        // set before execute is called.
        nameValuePairs.add(new BasicNameValuePair("image", JobUploadTask.encodePhoto(owner.photoPath)));
        return HttpHelper.postForResult("https://jobsite.example/api/adv/save", nameValuePairs);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        JobUploadTask.showAnswer(owner, result, owner.loadingBar, owner.sendLayout);
    }
}
