/*
 * Handles a tap on a JobCardAdapter card. ActivityJobItem is started with the "jobID" extra only
 * when ConnectivityHelper reports a connection; with none a short noConnection toast appears
 * instead. The id is read from owner.items at click time, not at bind time.
 */
package ir.telnotix.behyaab.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ir.telnotix.behyaab.ActivityJobItem;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.ConnectivityHelper;

class OpenJobClickListener implements View.OnClickListener {
    final JobCardAdapter owner;
    final int position;

    OpenJobClickListener(JobCardAdapter jobCardAdapter, int position) {
        this.owner = jobCardAdapter;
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
