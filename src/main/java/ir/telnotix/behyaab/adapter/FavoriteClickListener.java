package ir.telnotix.behyaab.adapter;

import android.view.View;
import android.widget.Toast;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.Job;
import ir.telnotix.behyaab.JobStore;
import ir.telnotix.behyaab.R;

/**
 * Saves the job at the kept position as a favorite, unless its id is already in
 * BehyaabApp.savedJobIds.
 */
class FavoriteClickListener implements View.OnClickListener {
    final JobCardAdapter owner;
    final int position;
    final JobViewHolder holder;

    FavoriteClickListener(JobCardAdapter jobCardAdapter, int position, JobViewHolder holder) {
        this.owner = jobCardAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (BehyaabApp.savedJobIds == null || !BehyaabApp.savedJobIds.contains(owner.items.get(position).id)) {
            BehyaabApp.savedJobIds.add(owner.items.get(position).id);
            holder.favIcon.setImageResource(R.mipmap.ic_faved);
            // Only id, title, phones, subtitle and subtitle2 go into the stored Job. notice,
            // logoUrl and priority are not kept.
            Job job = new Job();
            JobStore jobStore = new JobStore(BehyaabApp.appContext);
            job.id = owner.items.get(position).id;
            job.title = owner.items.get(position).title;
            job.phones = owner.items.get(position).phones;
            job.subtitle = owner.items.get(position).subtitle;
            job.subtitle2 = owner.items.get(position).subtitle2;
            jobStore.insertJob(job);
            owner.notifyDataSetChanged();
        } else {
            Toast.makeText(BehyaabApp.appContext, BehyaabApp.appContext.getString(R.string.savedAlready), Toast.LENGTH_SHORT).show();
        }
    }
}
