/*
 * Shows a titled list of the given phone numbers; tapping one opens the dialer with that number
 * filled in, without placing the call.
 */
package ir.telnotix.behyaab.MyObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import ir.telnotix.behyaab.R;

/**
 * Lists the phone numbers; the one tapped opens the dialer.
 */
public class CallDialog {
    public static void showCallDialog(final Activity activity, final ArrayList phones) {
        // Each element is cast to String, so a non-string element throws ClassCastException before
        // the dialog appears, and an empty list gives a dialog with no rows.
        CharSequence[] numbers = new CharSequence[phones.size()];
        for (int i = 0; i < numbers.length; i++)
            numbers[i] = (String) phones.get(i);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.callTitle)
                .setItems(numbers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, and rows keep the list's order, so
                        // phones.get(which) is the number shown on that row.
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(which))));
                    }
                })
                .show();
    }
}
