/*
 * Opens CallDialog over the current activity with the phone list of the job at the stored index in
 * a JobCardAdapter. The list is read from owner.items at click time.
 */
package ir.telnotix.behyaab.adapter;

import android.view.View;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.MyObject.CallDialog;

class ShowContactsClickListener implements View.OnClickListener {
    final JobCardAdapter owner;
    final int position;

    ShowContactsClickListener(JobCardAdapter jobCardAdapter, int position) {
        this.owner = jobCardAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CallDialog.showCallDialog(BehyaabApp.currentActivity, owner.items.get(position).phones);
    }
}
