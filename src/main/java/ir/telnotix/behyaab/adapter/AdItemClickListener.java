/*
 * Opens the ad detail screen for one row of an AdListAdapter2. On click it takes the ad at the
 * stored position in owner.ads and passes its id to ActivityAdItem as the "adId" extra.
 */
package ir.telnotix.behyaab.adapter;

import android.content.Intent;
import android.view.View;

import ir.telnotix.behyaab.ActivityAdItem;
import ir.telnotix.behyaab.Ad;
import ir.telnotix.behyaab.BehyaabApp;

class AdItemClickListener implements View.OnClickListener {
    final AdListAdapter2 owner;
    final int position;

    AdItemClickListener(AdListAdapter2 adListAdapter2, int position) {
        this.owner = adListAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the current activity, so startActivity needs no new-task flag.
        Intent intent = new Intent(BehyaabApp.currentActivity, ActivityAdItem.class);
        // The position is read at click time, so it must still index owner.ads.
        intent.putExtra("adId", ((Ad) owner.ads.get(position)).id);
        BehyaabApp.currentActivity.startActivity(intent);
    }
}
