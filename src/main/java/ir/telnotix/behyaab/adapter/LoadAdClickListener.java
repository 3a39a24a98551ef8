/*
 * Starts removing an ad from AdListAdapter2 once the user confirms. It hides the given layout,
 * shows the adapter's deleteProgress and records the index in owner.lastPosition. With a network
 * it runs RemoveAdTask on that index; without one it shows a toast, opens ActivityStartUp and
 * finishes the current activity.
 */
package ir.telnotix.behyaab.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.telnotix.behyaab.ActivityStartUp;
import ir.telnotix.behyaab.BehyaabApp;
import ir.telnotix.behyaab.R;
import ir.telnotix.behyaab.net.ConnectivityHelper;

class LoadAdClickListener implements View.OnClickListener {
    final AdListAdapter2 owner;
    final LinearLayout layout;
    final int position;

    LoadAdClickListener(AdListAdapter2 adListAdapter2, LinearLayout layout, int position) {
        this.owner = adListAdapter2;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
        owner.deleteProgress.setVisibility(View.VISIBLE);
        // This must be set before the task starts, because RemoveAdTask.showResult removes the row
        // at lastPosition, not at the index given to execute.
        owner.lastPosition = position;
        if (ConnectivityHelper.isNetworkAvailable())
            new RemoveAdTask(owner).execute(position);
        else {
            Toast.makeText(BehyaabApp.appContext, BehyaabApp.appContext.getString(R.string.noConnection), Toast.LENGTH_SHORT).show();
            BehyaabApp.currentActivity.startActivity(new Intent(BehyaabApp.currentActivity, ActivityStartUp.class));
            BehyaabApp.currentActivity.finish();
        }
    }
}
