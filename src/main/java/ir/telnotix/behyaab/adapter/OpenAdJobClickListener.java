/*
 * Opens the detail screen of a saved job from JobListAdapter. On click it checks connectivity.
 * With a network it starts ActivityJobItem, passing the id of the job at the stored index as the
 * "jobID" extra. With none it only shows the noConnection toast and stays on the current screen.
 */
package ir.telnotix.behyaab.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ir.telnotix.behyaab.ActivityJobItem;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.ConnectivityHelper;

class OpenAdJobClickListener implements View.OnClickListener {
    final JobListAdapter owner;
    final int position;

    OpenAdJobClickListener(JobListAdapter jobListAdapter, int position) {
        this.owner = jobListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (ConnectivityHelper.isNetworkAvailable()) {
            Intent intent = new Intent(BehyaabApp.currentActivity, ActivityJobItem.class);
            intent.putExtra("jobID", owner.items.get(position).id);
            BehyaabApp.currentActivity.startActivity(intent);
        } else {
            Toast.makeText(BehyaabApp.appContext, BehyaabApp.appContext.getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
        }
    }
}
