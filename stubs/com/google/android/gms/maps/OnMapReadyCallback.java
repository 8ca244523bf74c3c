// Stand-in for Google Play services, which needs Google's services app and servers and is served by no registry here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
