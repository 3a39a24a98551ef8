/*
 * Shows a single location on a map. onCreate reads lat, long and title from the launching intent
 * and drops a marker there. setupMap fetches the map from its fragment the first time it is
 * called, whether from onCreate or onResume.
 */
package ir.telnotix.behyaab;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class ActivityMap extends FragmentActivity {

    private GoogleMap map;
    private LatLng location;
    private String title;


    @Override
    protected void onResume() {
        super.onResume();
        BehyaabApp.currentActivity = this;
        setupMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        BehyaabApp.currentActivity = this;

        setupMap();

        LinearLayout exitButton = (LinearLayout) findViewById(R.id.btnExitMap);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            double locationLatitude = extras.getDouble("lat");
            double locationLongitude = extras.getDouble("long");
            location = new LatLng(locationLatitude, locationLongitude);
            title = extras.getString("title");
        }

        // A missing extra reads as 0.0, and a marker is placed only when both coordinates are
        // non-zero; for example, latitude 35.7 with longitude 0 gets no marker.
        if (location.latitude != 0 && location.longitude != 0)
            addMarker(location);

        exitButton.setOnClickListener(new CloseMapListener(ActivityMap.this));

    }

    private void setupMap() {
        // The null guard makes later calls, such as the one from onResume, reuse the map already
        // fetched.
        if (map == null) {
            map = ((MapFragment) getFragmentManager()
                    .findFragmentById(R.id.jobItemMapFragment)).getMap();
            map.getUiSettings().setZoomControlsEnabled(true);

            if (map == null)
                Toast.makeText(BehyaabApp.appContext, getString(R.string.mapLoadingerror),
                        Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the title field, so that field must be set first, as onCreate does. The camera then
     * jumps to the marker at zoom 15 without animation.
     */
    private void addMarker(LatLng location) {
        // creating marker options
        MarkerOptions options = new MarkerOptions();
        options.position(location);

        // creating custom icon
        options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).title(title);

        // add marker to map
        map.addMarker(options);

        // bring camera to location
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0F));

    }

}
