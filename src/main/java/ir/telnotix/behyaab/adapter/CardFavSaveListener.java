package ir.telnotix.behyaab.adapter;

import android.view.View;
import android.widget.Toast;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.Job;
import ir.telnotix.behyaab.JobStore;
import ir.telnotix.behyaab.R;

/**
 * Marks the card's job as a favourite. An id already in savedJobIds only gets the savedAlready
 * toast.
 */
class CardFavSaveListener implements View.OnClickListener {
    final JobCardListAdapter adapter;
    final int position;
    final JobCardViewHolder holder;

    CardFavSaveListener(JobCardListAdapter adapter, int position, JobCardViewHolder holder) {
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
            // Recording the id first makes a repeat tap hit the branch above. The stored copy
            // keeps id, title, phones, subtitle and subtitle2, but not notice, logo or priority.
            BehyaabApp.savedJobIds.add(((Job) adapter.jobs.get(position)).id);
            holder.favIcon.setImageResource(R.mipmap.ic_faved);
            Job job = new Job();
            JobStore jobDB = new JobStore(BehyaabApp.appContext);
            job.id = ((Job) adapter.jobs.get(position)).id;
            job.title = ((Job) adapter.jobs.get(position)).title;
            job.phones = ((Job) adapter.jobs.get(position)).phones;
            job.subtitle = ((Job) adapter.jobs.get(position)).subtitle;
            job.subtitle2 = ((Job) adapter.jobs.get(position)).subtitle2;
            jobDB.insertJob(job);
            // Rebinding refreshes every visible card's icon from savedJobIds.
            adapter.notifyDataSetChanged();
        }
    }
}
