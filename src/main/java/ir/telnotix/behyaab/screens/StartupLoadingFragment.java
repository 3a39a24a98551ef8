/*
 * Inflating the loading layout also starts a background task. That task reads the saved job ids
 * from the local JobStore and, for a signed-in user, posts the user params to the status endpoint.
 * On a successful answer it saves the user again with the server's active value and stores the
 * unread message ids and their count in BehyaabApp statics. When the task ends it opens
 * ActivityMain and finishes the host activity, whatever the network answer was.
 */
package ir.telnotix.behyaab.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ir.telnotix.behyaab.ActivityMain;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.JobStore;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.HttpHelper;

/**
 * Loads what start-up needs, the saved job ids and the signed-in user's status and unread
 * messages, then opens the home screen.
 */
public class StartupLoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The task starts on each view creation, so a recreated view starts another run.
        new StartupTask(getActivity()).execute();
        return inflater.inflate(R.layout.fragment_startup_loading, container, false);
    }

    /**
     * The class is static so the task holds no reference to the fragment, only to the activity
     * captured when the view was created.
     */
    static class StartupTask extends AsyncTask<Void, Void, Void> {
        final Activity activity;

        StartupTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BehyaabApp.savedJobIds = new JobStore(BehyaabApp.appContext).getJobIds();
            if (BehyaabApp.loggedIn) {
                JSONObject result = HttpHelper.postForResult("https://jobsite.example/api/user/status",
                        HttpHelper.userParams());
                if (HttpHelper.isSuccess(result)) {
                    // Only the active status changes here; name, id and temp id are passed back
                    // unchanged from the statics.
                    BehyaabApp.saveUser(BehyaabApp.userName, BehyaabApp.userId, BehyaabApp.tempId,
                            result.optString("active"));
                    JSONArray newMessages = result.optJSONArray("new_msgs");
                    ArrayList<Integer> ids = new ArrayList<>();
                    // A missing new_msgs array leaves ids empty, so the count becomes 0; an array
                    // of two ids gives a count of 2.
                    for (int i = 0; newMessages != null && i < newMessages.length(); i++)
                        ids.add(newMessages.optInt(i));
                    BehyaabApp.unreadMessageIds = ids;
                    BehyaabApp.newMsgCount = ids.size();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            activity.startActivity(new Intent(activity, ActivityMain.class));
            activity.finish();
        }
    }
}
