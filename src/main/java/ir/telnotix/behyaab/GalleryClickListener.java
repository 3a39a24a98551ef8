/*
 * Starts an image pick from the photo dialog. A click closes the dialog, then opens a picker over
 * the external image store.
 */
package ir.telnotix.behyaab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The photo dialog's gallery choice: picks an image, answered with request code 200.
 */
class GalleryClickListener implements View.OnClickListener {
    final Activity owner;
    final Dialog dialog;

    GalleryClickListener(Activity owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Code 200 keeps this answer apart from the camera's 100 in the owner's onActivityResult.
        owner.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 200);
    }
}
