/*
 * Reads the stored jobs off the main thread, then on the main thread hides the owner's loading bar
 * and fills its list with rows of the row_saved_job layout.
 */
package ir.telnotix.behyaab;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;

import ir.telnotix.behyaab.adapter.JobListAdapter;

/**
 * Reads the saved jobs from JobStore into the saved jobs list.
 */
class SavedItemsTask extends AsyncTask<Void, Void, ArrayList<Job>> {
    final ActivitySavedItems owner;

    SavedItemsTask(ActivitySavedItems owner) {
        this.owner = owner;
    }

    @Override
    protected ArrayList<Job> doInBackground(Void... voids) {
        // JobStore is built on the application context, so the read does not depend on the
        // activity.
        return new JobStore(BehyaabApp.appContext).getJobs();
    }

    @Override
    protected void onPostExecute(ArrayList<Job> jobs) {
        owner.loadingBar.setVisibility(View.GONE);
        // An empty result also reveals the static noFavImage, yet the list still gets an adapter,
        // just with no rows.
        if (jobs.isEmpty())
            ActivitySavedItems.noFavImage.setVisibility(View.VISIBLE);
        owner.savedJobList.setLayoutManager(new LinearLayoutManager(owner));
        owner.savedJobList.setAdapter(new JobListAdapter(jobs, R.layout.row_saved_job));
    }
}
