/*
 * Closes the photo dialog when its cancel view is clicked, and does nothing else.
 */
package ir.telnotix.behyaab;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The photo dialog's cancel choice.
 */
class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogListener(Activity owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
