/*
 * Opens ActivityJobItem from BehyaabApp.currentActivity for the job at a fixed position in a
 * JobCardListAdapter, passing that job's id as the "jobID" extra. When ConnectivityHelper reports
 * no network, only the noConnection toast is shown and nothing is started.
 */
package ir.telnotix.behyaab.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ir.telnotix.behyaab.ActivityJobItem;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.Job;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.ConnectivityHelper;

class CardOpenListener implements View.OnClickListener {
    final JobCardListAdapter adapter;
    final int position;

    CardOpenListener(JobCardListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (ConnectivityHelper.isNetworkAvailable()) {
            Intent intent = new Intent(BehyaabApp.currentActivity, ActivityJobItem.class);
            // The id is read from the adapter's list at tap time, so it reflects whatever job is
            // at this index then.
            intent.putExtra("jobID", ((Job) adapter.jobs.get(position)).id);
            BehyaabApp.currentActivity.startActivity(intent);
        } else {
            Toast.makeText(BehyaabApp.appContext, BehyaabApp.appContext.getString(R.string.noConnection),
                    Toast.LENGTH_SHORT).show();
        }

    }

}
