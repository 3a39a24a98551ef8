/*
 * For a saved-job row of JobListAdapter, passes that job's phones list to
 * CallDialog.showCallDialog, hosted by BehyaabApp.currentActivity. The list is looked up only when
 * tapped.
 */
package ir.telnotix.behyaab.adapter;

import android.view.View;

import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.MyObject.CallDialog;

class ShowPhonesClickListener implements View.OnClickListener {
    final JobListAdapter owner;
    final int position;

    ShowPhonesClickListener(JobListAdapter jobListAdapter, int position) {
        this.owner = jobListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CallDialog.showCallDialog(BehyaabApp.currentActivity, owner.items.get(position).phones);
    }
}
