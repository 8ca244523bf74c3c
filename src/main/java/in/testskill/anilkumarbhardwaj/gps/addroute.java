/*
 * Lets the user build or change a route on a map. onCreate loads the layout, asks for the map
 * asynchronously and wires the save button. onMapReady comes later: it wires map taps to add
 * markers and marker taps to remove them. Then, if the Intent carries "RouteID", it fills the map
 * from that route's stored points. The markers list is the state both paths share, so a save
 * before the map is ready hands over whatever the list holds then, possibly nothing.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/**
 * Route editor: map taps add lettered points, a tap on a point removes it, and the save button
 * asks a name and stores the route. Opened with the extra "RouteID", it starts from that route's
 * points.
 */
public class addroute extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    /**
     * The route's markers in tap order. This one list object goes to the helpers that add, remove
     * and save, and being final it is never replaced.
     */
    private final ArrayList<Marker> markers = new ArrayList<Marker>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addroute);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        Button btnSaveRoute = (Button) findViewById(R.id.btnSaveRoute);
        btnSaveRoute.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Helper.ShowInputDialogForRoute(addroute.this, markers);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                HelperMap.getInstance().AddMarker(addroute.this, mMap, point, markers);
            }
        });
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                HelperMap.getInstance().RemoveMarkerfromList(addroute.this, marker, markers, mMap);
                // Returning true consumes the tap, so the map skips its default marker behaviour
                // of showing the info window and centring on the marker.
                return true;
            }
        });
        String routeID = getIntent().getStringExtra("RouteID");
        if (routeID != null) {
            // A RouteID that is not a number makes parseInt throw. That, or any failure while
            // reading or adding points, ends in the message, and markers added before the failure
            // stay.
            try {
                for (MyRouteData point : new SQLiteHelper(getBaseContext()).getRouteInfo(Integer.parseInt(routeID))) {
                    HelperMap.getInstance().AddMarker(this, mMap, new LatLng(Double.valueOf(point.getLatitude()), Double.valueOf(point.getLongitude())), markers);
                }
                if (markers.size() > 0) {
                    // The camera moves only when the route had at least one point, and it centres
                    // on the first one at zoom 15.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(markers.get(0).getPosition()).zoom(15).build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
            } catch (Exception ex) {
                Helper.getInstance().ShowMessage(getBaseContext(), "Unable to load route.");
            }
        }
    }
}
