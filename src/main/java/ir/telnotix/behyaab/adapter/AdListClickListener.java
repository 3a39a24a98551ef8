/*
 * Handles a tap on an AdListAdapter card. It reads the Ad at the stored position from owner.items
 * and starts ActivityAdItem from BehyaabApp.currentActivity, with that ad's id as the "adId"
 * extra.
 */
package ir.telnotix.behyaab.adapter;

import android.content.Intent;
import android.view.View;

import ir.telnotix.behyaab.ActivityAdItem;
import ir.telnotix.behyaab.BehyaabApp;

class AdListClickListener implements View.OnClickListener {
    final AdListAdapter owner;
    final int position;

    AdListClickListener(AdListAdapter adListAdapter, int position) {
        this.owner = adListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(BehyaabApp.currentActivity, ActivityAdItem.class);
        intent.putExtra("adId", owner.items.get(position).id);
        BehyaabApp.currentActivity.startActivity(intent);
    }
}
