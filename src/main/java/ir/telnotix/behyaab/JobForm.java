package ir.telnotix.behyaab;

import com.google.android.gms.maps.model.LatLng;

/**
 * A job as ActivityNewJob sends it: the form's fields, with the screen's photos and, when the
 * location box is checked, its location.
 */
public class JobForm {
    public String title, description, call, address;
    public final String photoPath1, photoPath2;
    public final LatLng location;

    public JobForm(ActivityNewJob activity) {
        photoPath1 = activity.photoPath1;
        photoPath2 = activity.photoPath2;
        location = activity.locationEnabled ? activity.userLocation : null;
    }
}
