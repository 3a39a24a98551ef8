/*
 * Saves a job from a JobListAdapter2 as a favourite when its fav button is tapped. An id already
 * in BehyaabApp.savedJobIds only gets the savedAlready toast. Otherwise the id is added to that
 * set, the tapped row's icon switches to ic_faved, and a trimmed copy of the job is written
 * through JobStore.insertJob. The holder passed in is the row bound at this position, so its icon
 * changes at once, ahead of the full rebind.
 */
package ir.telnotix.behyaab.adapter;

import android.view.View;
import android.widget.Toast;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.Job;
import ir.telnotix.behyaab.JobStore;
import ir.telnotix.behyaab.R;

class FavSaveListener implements View.OnClickListener {
    final JobListAdapter2 adapter;
    final int position;
    final JobItemViewHolder holder;

    FavSaveListener(JobListAdapter2 adapter, int position, JobItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (BehyaabApp.savedJobIds!=null && BehyaabApp.savedJobIds.contains(((Job) adapter.jobs.get(position)).id)) {
            Toast.makeText(BehyaabApp.appContext, BehyaabApp.appContext.getString(R.string.savedAlready),
                    Toast.LENGTH_SHORT).show();
        }
        else {
            // The id is recorded before storing, so the check above matches on the next tap. Only
            // id, title, phones, subtitle and subtitle2 are stored.
            BehyaabApp.savedJobIds.add(((Job) adapter.jobs.get(position)).id);
            // Set directly on the tapped row so the change is visible before notifyDataSetChanged
            // runs.
            holder.favIcon.setImageResource(R.mipmap.ic_faved);
            Job job = new Job();
            // A new JobStore on the application context is created for each save.
            JobStore jobDB = new JobStore(BehyaabApp.appContext);
            job.id = ((Job) adapter.jobs.get(position)).id;
            job.title = ((Job) adapter.jobs.get(position)).title;
            job.phones = ((Job) adapter.jobs.get(position)).phones;
            job.subtitle = ((Job) adapter.jobs.get(position)).subtitle;
            job.subtitle2 = ((Job) adapter.jobs.get(position)).subtitle2;
            // The copy, not the list's own Job object, is what gets stored.
            jobDB.insertJob(job);
            // Rebinding refreshes every visible row's icon from savedJobIds.
            adapter.notifyDataSetChanged();
        }
    }
}
