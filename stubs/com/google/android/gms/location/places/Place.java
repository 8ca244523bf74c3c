// Stand-in for Google Play services, which needs Google's services app and servers and is served by no registry here.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
