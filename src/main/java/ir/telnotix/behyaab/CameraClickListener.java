/*
 * Starts the camera from the photo dialog. A click closes the dialog, then asks a camera app for a
 * picture written to temp.jpg in the external storage root. The answer reaches the owner's
 * onActivityResult with request code 100.
 */
package ir.telnotix.behyaab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * The photo dialog's camera choice: the camera writes temp.jpg in external storage and answers
 * with request code 100.
 */
class CameraClickListener implements View.OnClickListener {
    final Activity owner;
    final Dialog dialog;

    CameraClickListener(Activity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        owner.startActivityForResult(intent, 100);
    }
}
