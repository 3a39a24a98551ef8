/*
 * Deletes an ad on the server in the background, then updates AdListAdapter2. doInBackground posts
 * temp_api, client_id and adv_id for the ad at the given index and maps the reply to "success",
 * "error" or "null". onPostExecute runs on the UI thread: it dismisses deleteDialog, then either
 * removes the row at owner.lastPosition or shows a toast. The index and lastPosition both come
 * from LoadAdClickListener, so they name the same row if the list has not changed in between.
 */
package ir.telnotix.behyaab.adapter;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import ir.telnotix.behyaab.Ad;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class RemoveAdTask extends AsyncTask<Integer, Void, String>{
    final AdListAdapter2 owner;

    RemoveAdTask(AdListAdapter2 adListAdapter2) {
        this.owner = adListAdapter2;
    }

    @Override
    protected String doInBackground(Integer... params) {
        return removeAd(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    protected String removeAd(Integer... params) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("temp_api", BehyaabApp.tempId));
        nameValuePairs.add(new BasicNameValuePair("client_id", BehyaabApp.userId + ""));
        // params[0] is the row index; appending the id to "" sends it as text.
        nameValuePairs.add(new BasicNameValuePair("adv_id", ((Ad) owner.ads.get(params[0])).id + ""));

        try {
            String response = HttpHelper.postRequest("https://jobsite.example/api/adv/remove", nameValuePairs);
            // A null response skips parsing and falls through to "null", which showResult treats
            // as a connection failure.
            if (response != null) {
                Log.i("log", response);
                JSONObject jsonObject = new JSONObject(response);
                JSONObject resultObject = jsonObject.getJSONObject("result");
                // Only result.msg_type is read; any value other than "success" maps to "error".
                String result = resultObject.getString("msg_type");
                if (result.equals("success"))
                    return "success";
                else
                    return "error";
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        // Reached on a null response or an encoding or JSON exception, so the default branch in
        // showResult reports a connection failure.
        return "null";
    }

    protected void showResult(String result) {
        owner.deleteDialog.dismiss();
        switch (result) {
            case "success":
                // Removal uses lastPosition; notifyItemRangeChanged then rebinds the rows after
                // it, so their listeners pick up the shifted indexes.
                owner.ads.remove(owner.lastPosition);
                owner.notifyItemRemoved(owner.lastPosition);
                owner.notifyItemRangeChanged(owner.lastPosition, owner.ads.size());
                break;
            case "error":
                Toast.makeText(BehyaabApp.appContext,BehyaabApp.appContext.getString(R.string.failedDeleteAd),Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(BehyaabApp.appContext, BehyaabApp.appContext.getString(R.string.connectionFailed), Toast.LENGTH_SHORT).show();
        }

    }
}
