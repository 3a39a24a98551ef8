// Stand-in for Google Maps (see README): a fragment with no drawing that holds one GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public GoogleMap getMap() {
        return map;
    }
}
