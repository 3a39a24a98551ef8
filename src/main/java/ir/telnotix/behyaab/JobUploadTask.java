/*
 * Sends a new job from ActivityNewJob. doInBackground builds the request from the user params, the
 * JobForm's text fields, both photos as Base64 and, when present, the location. It then posts the
 * request through HttpHelper.postForResult. onPostExecute passes the answer to showAnswer. On
 * success, showAnswer toasts the sent-for-review message and closes the form. Otherwise it shows
 * the send layout again, with a toast that tells a missing answer apart from a refused one.
 */
package ir.telnotix.behyaab;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Sends the new job: the form's fields, its photos and, when chosen, its location.
 */
class JobUploadTask extends AsyncTask<JobForm, Void, JSONObject> {
    final ActivityNewJob owner;

    JobUploadTask(ActivityNewJob owner) {
        this.owner = owner;
    }

    @Override
    protected JSONObject doInBackground(JobForm... forms) {
        // Only the first form passed to execute is sent.
        JobForm form = forms[0];
        ArrayList<NameValuePair> nameValuePairs = HttpHelper.userParams();
        nameValuePairs.add(new BasicNameValuePair("title", form.title));
        nameValuePairs.add(new BasicNameValuePair("description", form.description));
        nameValuePairs.add(new BasicNameValuePair("phone", form.call));
        nameValuePairs.add(new BasicNameValuePair("address", form.address));
        nameValuePairs.add(new BasicNameValuePair("photo1", encodePhoto(form.photoPath1)));
        // Both photo parameters are always sent; an empty slot, or a photo that could not be read,
        // is sent as an empty string.
        nameValuePairs.add(new BasicNameValuePair("photo2", encodePhoto(form.photoPath2)));
        // JobForm leaves the location null unless the location box was checked, so lat and lng are
        // then left out of the request.
        if (form.location != null) {
            nameValuePairs.add(new BasicNameValuePair("lat", form.location.latitude + ""));
            nameValuePairs.add(new BasicNameValuePair("lng", form.location.longitude + ""));
        }
        return HttpHelper.postForResult("https://jobsite.example/api/job/save", nameValuePairs);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        showAnswer(owner, result, owner.loadingBar, owner.sendLayout);
    }

    /**
     * The photo file as Base64 text, or an empty string when the slot has none.
     */
    static String encodePhoto(String path) {
        if (path == null || path.equals(""))
            return "";
        try {
            FileInputStream in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8192-byte chunks until read returns -1. n holds how many bytes each read
            // filled, so only those bytes are copied.
            for (int n; (n = in.read(buffer)) != -1; )
                bytes.write(buffer, 0, n);
            in.close();
            // NO_WRAP keeps the Base64 text on one line, without line breaks.
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure sends the photo as empty, the same as a slot with no photo.
            return "";
        }
    }

    /**
     * Tells the server's answer to a sent form. A form the server took closes; otherwise it can be
     * sent again.
     */
    static void showAnswer(Activity form, JSONObject result, View loadingBar, View sendLayout) {
        // Hidden in both branches, so the loading bar never stays after an answer.
        loadingBar.setVisibility(View.GONE);
        if (HttpHelper.isSuccess(result)) {
            Toast.makeText(BehyaabApp.appContext, form.getString(R.string.sentForReview), Toast.LENGTH_SHORT).show();
            form.finish();
        } else {
            sendLayout.setVisibility(View.VISIBLE);
            // A null result counts as a failed connection. Any other non-success answer gets the
            // send-failed message.
            Toast.makeText(BehyaabApp.appContext, form.getString(result == null ? R.string.connectionFailed
                    : R.string.sendFailed), Toast.LENGTH_SHORT).show();
        }
    }
}
