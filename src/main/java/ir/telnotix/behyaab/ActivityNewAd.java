/*
 * Screen for composing a new ad. It collects a title, description, phone, address, an ad type and
 * one optional photo, then hands an Ad to SaveAdTask. onCreate wires every control to onClick and,
 * when a network is up, starts GroupsListTask, which onDestroy cancels. A camera or gallery result
 * comes back through onActivityResult, which decodes a downsampled bitmap, shows it and records a
 * cache-file path in photoPath. With no network at send time, the screen is replaced by
 * ActivityStartUp.
 */
package ir.telnotix.behyaab;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Toast;

import ir.telnotix.behyaab.MyObject.MyMaterialEditText;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.MyObject.LoginCheckDialog;
import ir.telnotix.behyaab.net.ConnectivityHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ActivityNewAd extends AppCompatActivity implements View.OnClickListener {
    ImageButton photoButton, removePhotoButton;
    MyMaterialEditText titleEdit, descEdit, phoneEdit, addressEdit;
    RadioGroup adTypeGroup;
    LinearLayout sendLayout;
    ProgressBar loadingBar;
    /**
     * Absolute path of the cached JPEG copy of the chosen photo. The empty string means no photo
     * is attached, and the gallery branch stores null here when saveBitmap cannot write the file.
     */
    String photoPath = "";
    private GroupsListTask loadTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ad);
        // Set first so that the login dialog and openStartUp both act on this screen.
        BehyaabApp.currentActivity=this;
        // If either flag is false the login dialog is shown, but onCreate still carries on and
        // builds the form behind it.
        if (!BehyaabApp.loggedIn||!BehyaabApp.loggedInActive){
            LoginCheckDialog.showLoginDialog(BehyaabApp.currentActivity);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarBack);
        MyTitleTextView titleText = (MyTitleTextView) findViewById(R.id.txtToolbarTitle);
        LinearLayout searchButton = (LinearLayout) findViewById(R.id.btnSearchToolbarBack);
        LinearLayout btnBackToolbar = (LinearLayout) findViewById(R.id.btnBackToolbar);
        // The toolbar layout's search button is hidden here, so only back and the title are used.
        searchButton.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.newAd));
        titleEdit=(MyMaterialEditText)findViewById(R.id.edtNewAdTitle);
        descEdit=(MyMaterialEditText)findViewById(R.id.edtNewAdDesc);
        phoneEdit=(MyMaterialEditText)findViewById(R.id.edtNewAdPhone);
        addressEdit=(MyMaterialEditText)findViewById(R.id.edtNewAdAddress);
        adTypeGroup=(RadioGroup)findViewById(R.id.advRadioGroup);
        photoButton=(ImageButton)findViewById(R.id.imgNewAdPic);
        removePhotoButton=(ImageButton)findViewById(R.id.btnRemoveAdPhoto);
        sendLayout=(LinearLayout)findViewById(R.id.btnSendNewAd);
        loadingBar=(ProgressBar)findViewById(R.id.prgNewAdLoading);
        setSupportActionBar(toolbar);
        sendLayout.setOnClickListener(this);
        btnBackToolbar.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        removePhotoButton.setOnClickListener(this);
        // The groups task starts only if a network is available at creation. Otherwise loadTask
        // stays null, which onDestroy checks.
        if(ConnectivityHelper.isNetworkAvailable()) {
            loadTask = new GroupsListTask(this);
            loadTask.execute();
        }
    }
    /**
     * Builds a fresh dialog with no title bar on each tap. Because setCancelable(false) is set,
     * back or an outside touch does not close it, and one of its three buttons must be used. Each
     * listener is given both this activity and the dialog.
     */
    private void showPhotoDialog() {
        final Dialog photoDialog = new Dialog(this);
        photoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        photoDialog.setContentView(R.layout.dialog_select_profile_photo);
        photoDialog.setCancelable(false);
        final MyTitleTextView galleryButton = (MyTitleTextView) photoDialog.findViewById(R.id.btnChooseFromGallery);
        final MyTitleTextView cameraButton = (MyTitleTextView) photoDialog.findViewById(R.id.btnChooseFromCamera);
        final MyTitleTextView cancelButton=(MyTitleTextView)photoDialog.findViewById(R.id.btnCancelChooseDialog);
        galleryButton.setOnClickListener(new GalleryClickListener(this,photoDialog));
        cameraButton.setOnClickListener(new CameraClickListener(this, photoDialog));
        cancelButton.setOnClickListener(new DismissDialogListener(this,photoDialog));
        photoDialog.show();

    }
    /**
     * Checks title, phone and address in that order and toasts only the first empty one, so a form
     * missing both phone and address reports only the phone. Description is optional. A value of
     * only spaces counts as filled, because the test is an exact match with the empty string.
     */
    private boolean validateForm(){
        boolean result=false;
        if(titleEdit.getText().toString().equals("")){
            Toast.makeText(BehyaabApp.appContext, getResources().getString(R.string.newAdTitle),Toast.LENGTH_SHORT).show();
        }else if(phoneEdit.getText().toString().equals("")){
            Toast.makeText(BehyaabApp.appContext, getResources().getString(R.string.newJobPhone),Toast.LENGTH_SHORT).show();
        }else if(addressEdit.getText().toString().equals("")){
            Toast.makeText(BehyaabApp.appContext, getResources().getString(R.string.newJobAd),Toast.LENGTH_SHORT).show();
        }else{
            result=true;
        }
        return result;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBackToolbar:
                finish();
                break;
            case R.id.btnSendNewAd:
                // The send button is hidden and the spinner shown before validation runs. The else
                // branch below swaps them back when validation fails.
                sendLayout.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                if (validateForm()) {
                    Ad ad = new Ad();
                    ad.title = titleEdit.getText().toString();
                    ad.description = descEdit.getText().toString();
                    ad.phone = phoneEdit.getText().toString();
                    ad.address = addressEdit.getText().toString();
                    // getCheckedRadioButtonId returns the view id of the checked button, or -1
                    // when none is checked, so adTypeId carries a view id rather than a position.
                    ad.adTypeId = adTypeGroup.getCheckedRadioButtonId();
                    if(ConnectivityHelper.isNetworkAvailable()) {
                        SaveAdTask saveAdTask = new SaveAdTask(this);
                        saveAdTask.execute(ad);
                    }else{
                        Toast.makeText(BehyaabApp.appContext,getString(R.string.noConnection),Toast.LENGTH_SHORT).show();
                        // On the valid path the spinner stays visible. With no network the screen
                        // is left for ActivityStartUp instead of the send button being restored.
                        openStartUp();
                    }
                }else{
                    loadingBar.setVisibility(View.GONE);
                    sendLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.imgNewAdPic:
                showPhotoDialog();
                break;
            case R.id.btnRemoveAdPhoto:
                photoButton.setImageBitmap(null);
                // Setting photoPath to the empty string is what marks the ad as having no photo.
                photoPath = "";
                removePhotoButton.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo;
        OutputStream outputStream = null;
        if(resultCode == RESULT_OK){
            // Request code 100 is handled as a camera capture and 200 as a gallery pick. Any other
            // code, or any result other than RESULT_OK, changes nothing.
            if (requestCode == 100) {
                // Look for the camera capture named temp.jpg; falls back to the directory itself,
                // which decodes to no bitmap
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
                BitmapFactory.Options options=new BitmapFactory.Options();
                // The decoder rounds inSampleSize 5 down to the power of two 4, so a 4000 by 3000
                // image decodes to 1000 by 750, using a sixteenth of the memory.
                options.inSampleSize=5;
                photo = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                // With no image decoded the current photo and path stay.
                if (photo == null)
                    return;
                // temp.jpg is removed only after a successful decode. What is kept is the
                // downsampled bitmap, not the original file.
                f.delete();
                File photoFile=new File(BehyaabApp.cacheDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
                // The path is recorded and the preview shown before the file itself is written in
                // the try block below.
                photoPath=photoFile.getAbsolutePath();
                photoButton.setScaleType(ImageView.ScaleType.FIT_XY);
                photoButton.setImageBitmap(photo);
                removePhotoButton.setVisibility(View.VISIBLE);
                try {
                    outputStream = new FileOutputStream(photoFile);
                    // Quality 100 re-encodes the downsampled bitmap into the file that photoPath
                    // names.
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else if (requestCode == 200){
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Images.Media.DATA};
                // Only the DATA column is requested, and it is read as the image's file path. The
                // cursor is closed once the path is read. With no cursor, no path or no image
                // decoded, the current photo and path stay.
                Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
                if (c == null)
                    return;
                c.moveToFirst();
                // Only one column was requested, so getColumnIndex finds it at index 0.
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                c.close();
                if (picturePath == null)
                    return;
                File f=new File(picturePath);
                BitmapFactory.Options options=new BitmapFactory.Options();
                options.inSampleSize=5;
                photo = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                if (photo == null)
                    return;
                // Here the file is written first, and photoPath takes saveBitmap's return value,
                // which is null when the write fails.
                photoPath = saveBitmap(photo);
                photoButton.setScaleType(ImageView.ScaleType.FIT_XY);
                photoButton.setImageBitmap(photo);
                removePhotoButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named after the current millisecond in BehyaabApp.cacheDir.
     * Returns the absolute path, or null if the file cannot be written. The whole JPEG is built in
     * memory before the file is opened.
     */
    public String saveBitmap(Bitmap photo) {
        OutputStream outputStream = null;
        File photoFile=new File(BehyaabApp.cacheDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] photoBytes = stream.toByteArray();
        try {
            outputStream = new FileOutputStream(photoFile);
            outputStream.write(photoBytes);
            outputStream.flush();
            // The finally block still closes the stream before this path reaches the caller.
            return photoFile.getAbsolutePath();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException from opening, writing or flushing the file.
        return null;
    }
    /**
     * Uses BehyaabApp.currentActivity rather than this. Both refer to this screen unless another activity
     * has set it since onCreate.
     */
    private void openStartUp() {
        BehyaabApp.currentActivity.startActivity(new Intent(BehyaabApp.currentActivity, ActivityStartUp.class));
        // Finishing after startActivity removes this screen, so back from the start-up screen does
        // not return to the unsent form.
        BehyaabApp.currentActivity.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled only when this screen goes, so groups still loading while the camera or the
        // gallery is open are there on return. cancel(true) also interrupts the task's worker
        // thread if it is already running.
        if(loadTask!=null)
            loadTask.cancel(true);
    }
}
