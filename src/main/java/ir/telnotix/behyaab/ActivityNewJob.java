/*
 * Screen for composing a job listing: title, description, phone and address, up to two photos and
 * an optional device location, which is then handed to JobUploadTask as a JobForm. photoSlot
 * records which of the two photo buttons was tapped. onActivityResult reads it to decide which
 * preview, remove button and path field receive the decoded camera or gallery image. When
 * BehyaabApp reports play-service status 3 and a network is up, onCreate builds a GoogleApiClient
 * and shows the location check box. onStart connects that client, onStop disconnects it, and each
 * connection stores the last known position in userLocation.
 */
package ir.telnotix.behyaab;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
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
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import ir.telnotix.behyaab.MyObject.MyCheckedBox;
import ir.telnotix.behyaab.MyObject.MyMaterialEditText;
import ir.telnotix.behyaab.MyObject.MyTitleTextView;
import ir.telnotix.behyaab.MyObject.GpsCheckDialog;
import ir.telnotix.behyaab.MyObject.LoginCheckDialog;
import ir.telnotix.behyaab.net.ConnectivityHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ActivityNewJob extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    ImageButton photo1Button, photo2Button, removePhoto1Button, removePhoto2Button;
    LinearLayout sendLayout;
    MyMaterialEditText titleEdit, descEdit, phoneEdit, addressEdit;
    ProgressBar loadingBar;
    MyCheckedBox locationCheckBox;
    /**
     * Which photo receives the next camera or gallery result. It is set to 1 or 2 by the photo
     * button tapped just before the dialog opens, and starts at 1.
     */
    private int photoSlot=1;
    /**
     * Absolute cache paths of each slot's JPEG copy. The empty string means that slot has no
     * photo, and a failed gallery save stores null.
     */
    String photoPath1="";
    String photoPath2="";
    /**
     * Mirrors the check box's shown state. onClick flips this flag instead of reading the box
     * itself.
     */
    boolean locationEnabled=false;
    /**
     * Null until a connection finds a last known location, and never cleared afterwards.
     */
    LatLng userLocation;
    /**
     * Null unless onCreate built it, which onStart and onStop both check before using it.
     */
    private GoogleApiClient apiClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_job);
        BehyaabApp.currentActivity=this;
        if (!BehyaabApp.loggedIn ||!BehyaabApp.loggedInActive){
            LoginCheckDialog.showLoginDialog(BehyaabApp.currentActivity);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarBack);
        MyTitleTextView titleText = (MyTitleTextView) findViewById(R.id.txtToolbarTitle);
        LinearLayout searchButton = (LinearLayout) findViewById(R.id.btnSearchToolbarBack);
        searchButton.setVisibility(View.GONE);
        LinearLayout btnBackToolbar = (LinearLayout) findViewById(R.id.btnBackToolbar);
        titleText.setText(getResources().getString(R.string.newJob));
        titleEdit=(MyMaterialEditText)findViewById(R.id.edtNewJobTitle);
        descEdit=(MyMaterialEditText)findViewById(R.id.edtNewJobDesc);
        phoneEdit=(MyMaterialEditText)findViewById(R.id.edtNewJobPhone);
        addressEdit=(MyMaterialEditText)findViewById(R.id.edtNewJobAddress);
        photo1Button=(ImageButton)findViewById(R.id.imgNewJobPic1);
        photo2Button=(ImageButton)findViewById(R.id.imgNewJobPic2);
        removePhoto1Button=(ImageButton)findViewById(R.id.btnRemovePhoto1);
        removePhoto2Button=(ImageButton)findViewById(R.id.btnRemovePhoto2);
        sendLayout=(LinearLayout)findViewById(R.id.btnSendNewJob);
        loadingBar=(ProgressBar)findViewById(R.id.prgNewJobLoading);
        locationCheckBox=(MyCheckedBox)findViewById(R.id.chkGetUserLocation);
        // The status is refreshed just before it is read, so the check below reflects the device
        // at this moment.
        BehyaabApp.updatePlayServiceStatus();
        // Without status 3 or a network, no client is built and the location box is not made
        // visible here.
        if(BehyaabApp.playServiceStatus==3&&ConnectivityHelper.isNetworkAvailable())
        {
            buildApiClient();
            locationCheckBox.setVisibility(View.VISIBLE);
        }
        setSupportActionBar(toolbar);
        btnBackToolbar.setOnClickListener(this);
        locationCheckBox.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        photo1Button.setOnClickListener(this);
        photo2Button.setOnClickListener(this);
        removePhoto1Button.setOnClickListener(this);
        removePhoto2Button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The slot must be set before the dialog opens, because onActivityResult reads
            // photoSlot when the picked image comes back.
            case R.id.imgNewJobPic2:
                photoSlot=2;
                showPhotoDialog();
                break;
            case R.id.btnRemovePhoto2:
                photo2Button.setImageBitmap(null);
                // An empty path is what marks this slot as having no photo.
                photoPath2="";
                removePhoto2Button.setVisibility(View.GONE);
                break;
            case R.id.imgNewJobPic1:
                photoSlot=1;
                showPhotoDialog();
                break;
            case R.id.btnRemovePhoto1:
                photo1Button.setImageBitmap(null);
                photoPath1="";
                removePhoto1Button.setVisibility(View.GONE);
                break;
            case R.id.btnBackToolbar:
                finish();
                break;
            case R.id.chkGetUserLocation:
                // A tap flips the state. On turns off directly, while off turns on only if GPS is
                // enabled. For example, with GPS off a tap leaves the box unchecked, keeps the
                // flag false and shows the GPS dialog. setChecked overrides whatever state the tap
                // itself gave the box.
                if(locationEnabled){
                    locationCheckBox.setChecked(false);
                    locationEnabled=false;
                }else{
                    if(isGpsEnabled()){
                        locationCheckBox.setChecked(true);
                        locationEnabled=true;
                    }else{
                        locationCheckBox.setChecked(false);
                        locationEnabled=false;
                        GpsCheckDialog.showGpsDialog(this);
                    }
                }
                break;
            case R.id.btnSendNewJob:
                // Validation runs before the button is hidden, so an invalid form leaves the send
                // button in place and only shows a toast.
                if(validateForm()){
                    // Only the four text fields are copied here. The constructor receives this
                    // activity, and no photo path or location is set on the form in this method.
                    JobForm jobForm = new JobForm(this);
                    jobForm.title=titleEdit.getText().toString();
                    jobForm.description=descEdit.getText().toString();
                    jobForm.call=phoneEdit.getText().toString();
                    jobForm.address=addressEdit.getText().toString();
                    sendLayout.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);
                    if(ConnectivityHelper.isNetworkAvailable()) {
                        JobUploadTask jobUploadTask = new JobUploadTask(this);
                        jobUploadTask.execute(jobForm);
                    }else{
                        Toast.makeText(BehyaabApp.appContext,getString(R.string.noConnection),Toast.LENGTH_SHORT).show();
                        // With no network the spinner stays visible and the screen is left for
                        // ActivityStartUp.
                        openStartUp();
                    }
                }
                break;
        }
    }
    /**
     * Builds a fresh dialog with no title bar on each tap. With setCancelable(false), back or an
     * outside touch does not close it. Each listener gets this activity and the dialog.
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
     * Checks title, phone and address in order and toasts only the first empty one. Description
     * may be empty, and text made only of spaces passes, because the test is an exact match with
     * the empty string.
     */
    private boolean validateForm(){
        boolean result=false;
        if(titleEdit.getText().toString().equals("")){
            Toast.makeText(BehyaabApp.appContext, getResources().getString(R.string.newJobTitle),Toast.LENGTH_SHORT).show();
        }else if(phoneEdit.getText().toString().equals("")){
            Toast.makeText(BehyaabApp.appContext, getString(R.string.newJobPhone),Toast.LENGTH_SHORT).show();
        }else if(addressEdit.getText().toString().equals("")){
            Toast.makeText(BehyaabApp.appContext, getString(R.string.newJobAd),Toast.LENGTH_SHORT).show();
        }else{
            result=true;
        }
        return result;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo;
        OutputStream outputStream = null;
        if(resultCode == RESULT_OK){
            // Request code 100 is handled as a camera capture and 200 as a gallery pick. Any other
            // code, or a result other than RESULT_OK, leaves both slots unchanged.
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
                // The decoder rounds 5 down to 4, so a 4000 by 3000 image decodes to 1000 by 750.
                options.inSampleSize=5;
                photo = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                // With no image decoded both slots stay as they were.
                if (photo == null)
                    return;
                // The capture file is deleted only once decoding has succeeded. The downsampled
                // bitmap is what is kept.
                f.delete();
                File photoFile=new File(BehyaabApp.cacheDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
                // photoSlot is read now, when the result arrives, so it holds the value set by the
                // most recent photo-button tap. The chosen slot's path is recorded before the file
                // is written below.
                switch (photoSlot){
                    case 1:
                        photoPath1 = photoFile.getAbsolutePath();
                        photo1Button.setScaleType(ImageView.ScaleType.FIT_XY);
                        photo1Button.setImageBitmap(photo);
                        removePhoto1Button.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        photoPath2 = photoFile.getAbsolutePath();
                        photo2Button.setScaleType(ImageView.ScaleType.FIT_XY);
                        photo2Button.setImageBitmap(photo);
                        removePhoto2Button.setVisibility(View.VISIBLE);
                        break;
                }

                try {
                    outputStream = new FileOutputStream(photoFile);
                    // Quality 100 re-encodes the downsampled bitmap into the file whose path was
                    // just stored.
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
                // decoded, both slots stay as they were.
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
                switch (photoSlot){
                    case 1:
                        // saveBitmap writes the file, and its return value, which is null on
                        // failure, becomes the slot's path.
                        photoPath1 = saveBitmap(photo);
                        photo1Button.setScaleType(ImageView.ScaleType.FIT_XY);
                        photo1Button.setImageBitmap(photo);
                        removePhoto1Button.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        photoPath2 = saveBitmap(photo);
                        photo2Button.setScaleType(ImageView.ScaleType.FIT_XY);
                        photo2Button.setImageBitmap(photo);
                        removePhoto2Button.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }
    /**
     * Writes the bitmap as a quality-100 JPEG named after the current millisecond in BehyaabApp.cacheDir.
     * Returns the absolute path, or null if the file cannot be written.
     */
    public String saveBitmap(Bitmap photo) {
        OutputStream outputStream = null;
        File photoFile=new File(BehyaabApp.cacheDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole JPEG is built in memory before the file is opened.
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

    protected synchronized void buildApiClient() {
        // Registers this activity for connection success, suspension and failure, and adds only
        // the location services API. Connecting is left to onStart.
        apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Connects each time the screen becomes visible, so onConnected refreshes userLocation
        // after every return to this screen.
        if (apiClient != null)
            apiClient.connect();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onStart connects again when the screen returns.
        if (apiClient != null)
            apiClient.disconnect();
    }
    @Override
    public void onConnected(Bundle bundle) {
        // The location is read once per connection, and no ongoing updates are requested.
        fetchLastLocation();
    }
    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away, and onConnected then reads the location again.
        apiClient.connect();
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // No retry follows, and userLocation keeps whatever value it already had.
        Toast.makeText(BehyaabApp.appContext,getString(R.string.locationFailed),Toast.LENGTH_SHORT).show();
    }
    private void fetchLastLocation() {
        // getLastLocation returns the last position the fused provider knows and can be null. A
        // null result leaves userLocation unchanged.
        Location location=LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if(location!=null)
            userLocation=new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Uses BehyaabApp.currentActivity rather than this. Both refer to this screen unless another activity
     * has set it since onCreate.
     */
    private void openStartUp() {
        BehyaabApp.currentActivity.startActivity(new Intent(BehyaabApp.currentActivity, ActivityStartUp.class));
        // Finishing after startActivity takes this screen off the back stack, so back from the
        // start-up screen does not return here.
        BehyaabApp.currentActivity.finish();
    }

    private boolean isGpsEnabled(){
        // Only the GPS provider is checked, so network-based location being on does not count. The
        // service is fetched through BehyaabApp.currentActivity.
        LocationManager locationManager = (LocationManager) BehyaabApp.currentActivity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
