/*
 * Opens the call dialog on BehyaabApp.currentActivity with the phones of the job at a fixed
 * position in a JobListAdapter2's list, looking the job up only when tapped.
 */
package ir.telnotix.behyaab.adapter;

import android.view.View;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.Job;
import ir.telnotix.behyaab.MyObject.CallDialog;

class CallClickListener implements View.OnClickListener {
    final JobListAdapter2 adapter;
    final int position;

    CallClickListener(JobListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CallDialog.showCallDialog(BehyaabApp.currentActivity, ((Job) adapter.jobs.get(position)).phones);
    }

}
