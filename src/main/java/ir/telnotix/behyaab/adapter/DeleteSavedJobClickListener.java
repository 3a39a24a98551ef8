package ir.telnotix.behyaab.adapter;

import android.view.View;

import ir.telnotix.behyaab.ActivitySavedItems;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.JobStore;

/**
 * Deletes the saved job from the store first, then from BehyaabApp.savedJobIds and the list at the
 * same position.
 */
class DeleteSavedJobClickListener implements View.OnClickListener {
    final JobListAdapter owner;
    final int position;

    DeleteSavedJobClickListener(JobListAdapter jobListAdapter, int position) {
        this.owner = jobListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            new JobStore(BehyaabApp.appContext).deleteJob(owner.items.get(position).id);
            BehyaabApp.savedJobIds.remove(position);
            owner.items.remove(position);
            owner.notifyItemRemoved(position);
            owner.notifyItemRangeChanged(position, owner.items.size());
            // An empty or null savedJobIds list shows noFavImage. Any exception in this block is
            // only printed.
            if (BehyaabApp.savedJobIds == null || BehyaabApp.savedJobIds.size() == 0)
                ActivitySavedItems.noFavImage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
