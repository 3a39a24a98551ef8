/*
 * Closes the deleteDialog held by the owning AdListAdapter2; that field must already hold a dialog
 * when clicked.
 */
package ir.telnotix.behyaab.adapter;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AdListAdapter2 owner;

    DismissDialogClickListener(AdListAdapter2 adListAdapter2) {
        this.owner = adListAdapter2;
    }

    @Override
    public void onClick(View v) {
        owner.deleteDialog.dismiss();
    }
}
