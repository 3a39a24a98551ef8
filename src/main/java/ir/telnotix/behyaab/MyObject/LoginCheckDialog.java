/*
 * Shows a two-button alert: the positive button starts ActivityLogIn from the given activity, and
 * the negative one, with a null listener, only dismisses.
 */
package ir.telnotix.behyaab.MyObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import ir.telnotix.behyaab.ActivityLogIn;
import ir.telnotix.behyaab.R;

/**
 * Tells that posting needs a signed-in, activated account and offers the sign-in screen.
 */
public class LoginCheckDialog {
    public static void showLoginDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.loginNeeded)
                .setPositiveButton(R.string.signInTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The calling activity is not finished, so it stays on the back stack and
                        // backing out of sign-in returns to it.
                        activity.startActivity(new Intent(activity, ActivityLogIn.class));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
