package ir.telnotix.behyaab.MyObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Asks for the text of a report about subject and sends it to the server.
 */
public class ReportIssueDialog {
    public void showReportDialog(Activity activity, final String subject, String title) {
        final EditText reportText = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(reportText)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ReportTask().execute(subject, reportText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    static class ReportTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("client_id", BehyaabApp.userId + ""));
            nameValuePairs.add(new BasicNameValuePair("subject", params[0]));
            nameValuePairs.add(new BasicNameValuePair("text", params[1]));
            try {
                String response = HttpHelper.postRequest("https://jobsite.example/api/report", nameValuePairs);
                return response != null && new JSONObject(response).getJSONObject("result")
                        .getString("msg_type").equals("success");
            } catch (UnsupportedEncodingException | JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean sent) {
            Toast.makeText(BehyaabApp.appContext, BehyaabApp.appContext.getString(
                    sent ? R.string.reportSent : R.string.connectionFailed), Toast.LENGTH_SHORT).show();
        }
    }
}
