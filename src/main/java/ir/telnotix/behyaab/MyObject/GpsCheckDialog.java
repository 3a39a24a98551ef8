/*
 * Shows a two-button alert at once: the positive button opens the system location settings screen,
 * and the negative one, with a null listener, only dismisses.
 */
package ir.telnotix.behyaab.MyObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import ir.telnotix.behyaab.R;

/**
 * Tells that GPS is off and offers the location settings.
 */
public class GpsCheckDialog {
    public static void showGpsDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.gpsOff)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen opens as a separate activity, and nothing here
                        // checks GPS again when the user comes back.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
