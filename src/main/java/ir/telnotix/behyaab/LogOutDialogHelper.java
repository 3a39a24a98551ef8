/*
 * Asks for confirmation before signing out. Yes clears the "username" preferences and reloads
 * BehyaabApp's user state from them. It also resets the unread count and ids, then returns to
 * ActivityMain and closes the calling screen.
 */
package ir.telnotix.behyaab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Asks before signing out. Yes forgets the stored user and goes home; no keeps it.
 */
class LogOutDialogHelper {
    final Activity owner;

    LogOutDialogHelper(Activity owner) {
        this.owner = owner;
    }

    void showLogOutDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.logOutQuestion)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing removes "temp_api", so the reload below sets loggedIn to false
                        // and resets the name, id and token to their defaults.
                        activity.getSharedPreferences("username", Activity.MODE_PRIVATE).edit().clear().commit();
                        BehyaabApp.loadUser();
                        BehyaabApp.newMsgCount = 0;
                        BehyaabApp.unreadMessageIds.clear();
                        Intent intent = new Intent(activity, ActivityMain.class);
                        // CLEAR_TOP closes any screens above an existing ActivityMain, so the home
                        // screen is shown signed out.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
