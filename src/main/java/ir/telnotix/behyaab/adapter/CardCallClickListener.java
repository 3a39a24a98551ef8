/*
 * Opens the call dialog on BehyaabApp.currentActivity for the phones of the job at a fixed
 * position in a JobCardListAdapter's list; the job is read from the list at tap time.
 */
package ir.telnotix.behyaab.adapter;

import android.view.View;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.Job;
import ir.telnotix.behyaab.MyObject.CallDialog;

class CardCallClickListener implements View.OnClickListener {
    final JobCardListAdapter adapter;
    final int position;

    CardCallClickListener(JobCardListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CallDialog.showCallDialog(BehyaabApp.currentActivity, ((Job) adapter.jobs.get(position)).phones);
    }

}
