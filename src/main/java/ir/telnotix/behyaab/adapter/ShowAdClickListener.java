/*
 * On click, asks the owning AdListAdapter2 to show its delete dialog for the stored index, with
 * BehyaabApp.currentActivity as the host.
 */
package ir.telnotix.behyaab.adapter;

import android.view.View;

import ir.telnotix.behyaab.BehyaabApp;

class ShowAdClickListener implements View.OnClickListener {
    final AdListAdapter2 owner;
    final int position;

    ShowAdClickListener(AdListAdapter2 adListAdapter2, int position) {
        this.owner = adListAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.showDeleteDialog(BehyaabApp.currentActivity, position);
    }
}
