/*
 * Shows a dialog with one free-text field and, on Send, posts the client id, subject and text to
 * the report endpoint through ApiTask. showReportDialog owns the dialog and hands the typed text
 * to the static sendReport, which needs no activity. sendReport reports the outcome with a toast
 * on the application context, so the toast can still appear after the dialog and its activity are
 * gone.
 */
package ir.telnotix.behyaab.MyObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.ApiTask;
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
                        // The text is read only when Send is tapped, so it holds what was typed by
                        // then; an empty field is still sent.
                        sendReport(subject, reportText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    static void sendReport(String subject, String text) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // userId becomes a string by concatenation with an empty string, and no temp_api is sent,
        // unlike requests built from HttpHelper.userParams.
        nameValuePairs.add(new BasicNameValuePair("client_id", BehyaabApp.userId + ""));
        nameValuePairs.add(new BasicNameValuePair("subject", subject));
        nameValuePairs.add(new BasicNameValuePair("text", text));
        new ApiTask("https://jobsite.example/api/report", nameValuePairs) {
            @Override
            protected void onPostExecute(JSONObject result) {
                // isSuccess is false for a null result, so a request with no usable answer and a
                // server refusal both show the connectionFailed text.
                Toast.makeText(BehyaabApp.appContext, BehyaabApp.appContext.getString(HttpHelper.isSuccess(result)
                        ? R.string.reportSent : R.string.connectionFailed), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }
}
