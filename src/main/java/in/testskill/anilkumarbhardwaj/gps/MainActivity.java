/*
 * Main screen of a mock-location app, with three tabs: a map, saved locations and saved routes. A
 * point can be picked by tapping the map, by the place picker, by typing coordinates or from a
 * saved row. Each of these paths clears the map, drops one marker and animates the camera to it at
 * the current zoom. Starting from the marker's info window or a row's start button first checks
 * that this app may supply mock locations. The point's coordinates, a walk flag and a route id are
 * then copied into the shared Helper singleton, which StartStopService saves to preferences before
 * starting ForegroundService. Both list tabs are rebuilt from the SQLite helper on each tab switch
 * and on resume, and all map work depends on onMapReady having set mMap.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity implements the map-ready callback so it receives the map, and the info-window
 * adapter so it supplies the marker bubble. Both are registered with the map in onMapReady.
 */
public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter {
    private ListView lstMyLocation;
    private ListView lstMyRoute;
    /**
     * Holds three tabs tagged Tab One to Tab Three; the change listener matches these exact tags
     * to set selectedTab.
     */
    TabHost host;
    /**
     * The single marker on the map. Every placement path clears the map before adding it, so it
     * always refers to the latest point, and its info window leads to the service menu.
     */
    Marker mark;
    private final int MY_PERMISSIONS_REQUEST_SYSTEM_ALERT_WINDOW = 1;
    /**
     * Request code passed to the overlay settings screen in requestManageOverlayPermission and
     * matched again in onActivityResult.
     */
    private final int REQUEST_OVERLAY_PERMISSION = 2;
    /**
     * Shown during start-up and closed by a delayed task five seconds later.
     */
    private ProgressDialog pd;
    /**
     * Records whether overlay drawing is allowed; it is updated only when the overlay settings
     * screen returns a result.
     */
    private boolean permis = false;
    /**
     * Null until onMapReady assigns it. The location-row click handler skips its work while it is
     * still null.
     */
    private GoogleMap mMap;
    /**
     * Request code for the place picker started from the search menu item; its result is handled
     * in onActivityResult.
     */
    private int PLACE_PICKER_REQUEST = 1;
    /**
     * Request code for the runtime location permission request made in myLocation; the answer
     * leads to enableMyLocationIfGranted.
     */
    private int MY_PERMISSIONS_REQUEST_FOR_MY_LOCATION = 2;
    /**
     * Built once in onCreate and reused each time a marker's info window is clicked and the
     * mock-location check passes.
     */
    private Dialog serviceMenuDialog;
    private ImageButton imgBtn_CustomLatLng;
    /**
     * Rows for the Locations tab, each a map with ID, locationName, latitude and longitude keys.
     * Adapter positions index straight into this list, so a delete removes the same index here and
     * then notifies the adapter.
     */
    List<HashMap<String, String>> lstMyLocationdata;
    SimpleAdapter simpleAdapterMyRoutes;
    /**
     * Rows for the Routes tab, keyed by RouteID, Speed and RouteName, and indexed by the positions
     * the route adapter reports.
     */
    List<HashMap<String, String>> lstMyRoutedata;
    SimpleAdapter simpleAdapterMyLocation;

    /**
     * Holds 0, 1 or 2 for the Map, Locations and Routes tabs; onResume reads it to rebuild
     * whichever list is showing.
     */
    int selectedTab = 0;
    /**
     * Tiles that open store pages through an ACTION_VIEW intent when tapped.
     */
    LinearLayout linearLayoutFM;
    LinearLayout linearLayoutFuel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // The map arrives later through onMapReady, and until then mMap stays null.
            mapFragment.getMapAsync(this);
            lstMyLocation = (ListView) findViewById(R.id.listViewLocation);
            lstMyRoute = (ListView) findViewById(R.id.listViewRoute);

            host = (TabHost) findViewById(R.id.tabHost);
            // setup must run before tabs are added when the TabHost comes from a layout rather
            // than from a TabActivity.
            host.setup();

            // Tab 1
            TabHost.TabSpec spec = host.newTabSpec("Tab One");
            spec.setContent(R.id.tab1);
            spec.setIndicator("Map");
            host.addTab(spec);

            //Tab 2
            spec = host.newTabSpec("Tab Two");
            spec.setContent(R.id.tab2);
            spec.setIndicator("Locations");
            host.addTab(spec);

            //Tab 3
            spec = host.newTabSpec("Tab Three");
            spec.setContent(R.id.tab3);
            spec.setIndicator("Routes");
            host.addTab(spec);

            // Created here so onInfoWindowClick can show it without rebuilding it; the Bundle is
            // passed along but onCreateDialog does not read it.
            serviceMenuDialog = onCreateDialog(savedInstanceState);

            // Each switch to the Locations or Routes tab re-reads the database and builds a fresh
            // adapter, so rows added elsewhere appear. Switching to the Map tab only records the
            // index.
            host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    {
                        // Tab Changed Event
                        if (tabId.equals("Tab One")) {
                            selectedTab = 0;
                        } else if (tabId.equals("Tab Two")) {
                            selectedTab = 1;
                            BindLocationListView();
                        } else if (tabId.equals("Tab Three")) {
                            selectedTab = 2;
                            BindRouteListView();
                        }
                    }

                }
            });

            //Admob
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            imgBtn_CustomLatLng = (ImageButton) findViewById(R.id.imgBtn_CustomLatLng);
            // Opens the dialog where a latitude and longitude are typed by hand.
            imgBtn_CustomLatLng.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ShowDialog();
                }
            });
            pd = Helper.getInstance().InitialiseDialog(this);
            pd.show();
            Handler handler = new Handler();
            // Dismissal is unconditional after 5000 ms; it does not wait for the map or for
            // anything else to finish loading.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    pd.dismiss();
                }

            }, 5000);

            // Ad data is set up here, before StartStopService can later ask the ad helper to show
            // an interstitial.
            AdHelper.getInstance().InitialiseAdData(getBaseContext());
            linearLayoutFM = (LinearLayout) findViewById(R.id.lnrFinanceManager);
            linearLayoutFM.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.financemanager")));
                }
            });
            linearLayoutFuel = (LinearLayout) findViewById(R.id.lnrFuel);
            linearLayoutFuel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.fuelapp")));
                }
            });
        } catch (
                Exception ex
                )

        {
            // Reached when any earlier set-up step throws; the steps after the failing one do not
            // run.
            Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage());
        }
    }

    /**
     * Reloads saved locations from the database and builds a new adapter on every call. The
     * anonymous getView override wires each row's delete and start buttons, capturing the row
     * position in a final parameter. The item click shows that row's point on the map.
     */
    private void BindLocationListView() {

        try {
            SQLiteHelper db = new SQLiteHelper(getBaseContext());
            lstMyLocationdata = db.getMyLocations();

            String[] from = {"locationName", "latitude", "longitude"};
            // The three keys map in order onto the row layout's name, latitude and longitude text
            // views.
            simpleAdapterMyLocation = new SimpleAdapter(getBaseContext(), lstMyLocationdata, R.layout.listview_location_row, from, new int[]{R.id.lst_memberName, R.id.lst_Lat, R.id.lst_Lng}) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    // Listeners are set again on every getView call, so a recycled row view always
                    // acts on the position it is currently bound to.
                    ImageButton b = (ImageButton) v.findViewById(R.id.lst_imgDelete);
                    b.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            try {

                                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                int resID = getResources().getIdentifier("delete", "drawable", getPackageName());
                                alertDialog.setIcon(resID);
                                alertDialog.setTitle("Point");
                                alertDialog.setMessage(Html.fromHtml("Are you sure you want to delete this item?"));
                                // Delete is on the negative button and Cancel on the positive one.
                                // The Delete handler removes the database row by its stored ID,
                                // then the same list index, then refreshes the adapter, keeping
                                // list and table in step.
                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Delete", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SQLiteHelper db = new SQLiteHelper(getBaseContext());
                                        // IDs are held as text in the row map and parsed to int
                                        // for the database delete.
                                        String locationid = lstMyLocationdata.get(position).get("ID").toString();
                                        db.deleteLocationData(Integer.parseInt(locationid));
                                        lstMyLocationdata.remove(position);
                                        simpleAdapterMyLocation.notifyDataSetChanged();
                                    }
                                });
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e1) {
                                Helper.getInstance().ShowMessage(getBaseContext(), "Unable to Remove location.");
                            }
                        }
                    });
                    ImageButton btnStart = (ImageButton) v.findViewById(R.id.lst_btnStartService);
                    btnStart.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            try {
                                // Starting requires mock location to be allowed for this app;
                                // otherwise the user is directed to developer settings and nothing
                                // starts.
                                if (!isMockLocationEnabled()) {
                                    ShowSettingDialog();
                                } else {
                                    // The overlay request only opens a settings screen; the
                                    // service start below proceeds without waiting for the user's
                                    // answer.
                                    requestManageOverlayPermission();
                                    // A single point, not a route: isWalk is false and the stored
                                    // strings are copied as they are into the Helper fields that
                                    // StartStopService saves.
                                    Helper.getInstance().isWalk = false;
                                    Helper.getInstance().MyPositionLat = lstMyLocationdata.get(position).get("latitude").toString();
                                    Helper.getInstance().MyPositionLong = lstMyLocationdata.get(position).get("longitude").toString();
                                    StartStopService(true);
                                }
                            } catch (Exception e1) {
                                Helper.getInstance().ShowMessage(getBaseContext(), "Unable to start Service.");
                            }
                        }
                    });
                    return v;
                }
            };
            ListView listView = (ListView) findViewById(R.id.listViewLocation);
            listView.setAdapter(simpleAdapterMyLocation);
            // A row tap clears the map, adds one marker at the parsed coordinates and switches to
            // the Map tab. For example, stored text "28.61" becomes 28.61 through Double.valueOf.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {

                        if (mMap != null) {
                            mMap.clear();

                            LatLng latLng = new LatLng(Double.valueOf(lstMyLocationdata.get(position).get("latitude").toString()), Double.valueOf(lstMyLocationdata.get(position).get("longitude").toString()));
                            mark = mMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 1).title("Jane Doe").draggable(false));
                            mark.showInfoWindow();
                            // Reusing the camera's current zoom moves only the centre; at zoom 15,
                            // for example, the view stays at 15.
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(mMap.getCameraPosition().zoom).build();
                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            host.setCurrentTab(0);
                        }
                    } catch (Exception ex) {
                        Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage());
                    }


                }
            });

        } catch (Exception e) {
            // Any failure while reading rows or building the adapter is reduced to this generic
            // message.
            Helper.getInstance().ShowMessage(getBaseContext(), "Unable to bind locations.");
        }
    }

    /**
     * Same pattern as the location list, but for routes. Each call re-reads the routes; a row's
     * start button launches a walk along that route, and a row tap opens the route screen.
     */
    private void BindRouteListView() {
        try {
            SQLiteHelper db = new SQLiteHelper(getBaseContext());
            lstMyRoutedata = db.getMyRoutes();

            String[] from = {"Speed", "RouteName"};
            // Binds Speed and RouteName, in that order, to the row's speed and name views.
            simpleAdapterMyRoutes = new SimpleAdapter(getBaseContext(), lstMyRoutedata, R.layout.listview_route_row, from, new int[]{R.id.lst_routeSpeed, R.id.lst_routeName}) {
                @Override
                public View getView(final int positionRoute, View convertView, ViewGroup parent) {
                    View v = super.getView(positionRoute, convertView, parent);
                    ImageButton b = (ImageButton) v.findViewById(R.id.lst_imgDelete);
                    b.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            try {

                                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                int resID = getResources().getIdentifier("delete", "drawable", getPackageName());
                                alertDialog.setIcon(resID);
                                alertDialog.setTitle("Point");
                                alertDialog.setMessage(Html.fromHtml("Are you sure you want to delete this item?"));
                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Delete", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        SQLiteHelper db = new SQLiteHelper(getBaseContext());
                                        // Routes are identified by RouteID. The handler deletes
                                        // that database row, then removes the same list index
                                        // before refreshing the adapter.
                                        String rid = lstMyRoutedata.get(positionRoute).get("RouteID").toString();
                                        db.deleteRouteData(Integer.parseInt(rid));
                                        lstMyRoutedata.remove(positionRoute);
                                        simpleAdapterMyRoutes.notifyDataSetChanged();
                                    }
                                });
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                                alertDialog.show();

                            } catch (Exception ex) {
                                Helper.getInstance().ShowMessage(getBaseContext(), "Unable to Remove location " + ex.getMessage());
                            }
                        }
                    });
                    ImageButton btnStart = (ImageButton) v.findViewById(R.id.lst_btnStartService);
                    btnStart.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            try {
                                if (!isMockLocationEnabled()) {
                                    ShowSettingDialog();
                                } else {
                                    requestManageOverlayPermission();
                                    SQLiteHelper db = new SQLiteHelper(getBaseContext());
                                    String id = lstMyRoutedata.get(positionRoute).get("RouteID").toString();
                                    // For a route, isWalk is true and RouteID is recorded. The
                                    // start coordinates come from the route's first stored point
                                    // and are converted to strings for the shared Helper fields.
                                    Helper.getInstance().isWalk = true;
                                    Helper.getInstance().RouteID = id;
                                    LatLng point = db.GetRouteDataFirstLatLng(id);
                                    Helper.getInstance().MyPositionLat = String.valueOf(point.latitude);
                                    Helper.getInstance().MyPositionLong = String.valueOf(point.longitude);
                                    StartStopService(true);
                                }

                            } catch (Exception e) {
                                Helper.getInstance().ShowMessage(getBaseContext(), "Unable to Remove location");
                            }
                        }
                    });
                    return v;
                }
            };
            ListView listView = (ListView) findViewById(R.id.listViewRoute);
            listView.setAdapter(simpleAdapterMyRoutes);

            //onclick of list start the addroute page for editing.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {
                        // Passes RouteID as a string extra so the route screen receives which
                        // route was tapped.
                        Intent mainIntent = new Intent(MainActivity.this, addroute.class);
                        mainIntent.putExtra("RouteID", lstMyRoutedata.get(position).get("RouteID").toString());
                        startActivity(mainIntent);
                    } catch (Exception e) {
                        Helper.getInstance().ShowMessage(getBaseContext(), "Unable to start Service.");
                    }


                }
            });
        } catch (Exception ex) {
            Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage() + "Unable to bind Route locations.");
        }


    }

    /**
     * Reports whether this app may supply mock locations. From Marshmallow on it checks the
     * mock-location app op for this process's uid; before that it reads the mock_location secure
     * setting, where any value except "0" counts as on. Any exception, such as a setting that
     * cannot be read, yields false.
     */
    public boolean isMockLocationEnabled() {
        boolean isMockLocation = false;
        try {
            //if marshmallow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppOpsManager opsManager = (AppOpsManager) getBaseContext().getSystemService(Context.APP_OPS_SERVICE);
                // Only MODE_ALLOWED counts as enabled; every other mode returns false.
                isMockLocation = (opsManager.checkOp(AppOpsManager.OPSTR_MOCK_LOCATION, android.os.Process.myUid(), "in.testskill.anilkumarbhardwaj.gps") == AppOpsManager.MODE_ALLOWED);
            } else {
                isMockLocation = !android.provider.Settings.Secure.getString(getBaseContext().getContentResolver(), "mock_location").equals("0");
            }
        } catch (Exception ex) {

        }
        return isMockLocation;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (selectedTab == 1)
            BindLocationListView();
        if (selectedTab == 2)
            BindRouteListView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StartStopService(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();
        // Each handled item breaks out and then falls through to the superclass call, whose return
        // value is passed back. Failures to launch the browser or the place picker are caught and
        // ignored without a message.
        switch (id) {
            case R.id.action_settings:
                // Unlike the route-row click, no RouteID extra is added here.
                Intent mainIntent = new Intent(MainActivity.this, addroute.class);
                startActivity(mainIntent);
                break;
            case R.id.action_setup:
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://gpsapp.example/help/index.html"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    break;

                }
                break;
            case R.id.action_search:
                try {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    // The picked place comes back to onActivityResult under PLACE_PICKER_REQUEST.
                    startActivityForResult(builder.build(this), PLACE_PICKER_REQUEST);
                } catch (Exception e) {
                    break;
                }
                break;
            case R.id.action_Help:
                Intent helpIntent = new Intent(this, help.class);
                startActivity(helpIntent);
                break;
            case R.id.action_RateMe:
                Helper.getInstance().RateMe(this);
                break;
            case R.id.action_ShareSMS:
                Helper.getInstance().SendSMS(this);
                break;
            case R.id.action_Feedback:
                try {
                    EmailService.SendEmail(getBaseContext());
                } catch (Exception ex) {
                    Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage());
                }
                break;
            case R.id.action_JoyStickSetting:
                Intent settings = new Intent(this, settings.class);
                startActivity(settings);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Acts only on Marshmallow and later, and only when overlays are not yet allowed, by opening
     * this app's overlay settings page. The outcome is read back in onActivityResult; below
     * Marshmallow nothing is requested.
     */
    public void requestManageOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // The package: URI points the settings screen at this app's own entry.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // check if received result code
        // is equal our requested code for draw permission
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The result code is ignored here; the permission is queried again instead.
                if (!Settings.canDrawOverlays(this)) {
                    permis = false;
                } else {
                    permis = true;
                }
            }
        }
        if (requestCode == PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(getBaseContext(), data);
                // A null place ends handling early and leaves the map unchanged.
                if (place == null) {

                    return;
                } else {
                    // Uses the same clear, mark and animate sequence as a map tap, keeping the
                    // current zoom.
                    mMap.clear();
                    mark = mMap.addMarker(new MarkerOptions().position(place.getLatLng()).anchor(0.5f, 1).title("Jane Doe").draggable(false));
                    mark.showInfoWindow();
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(place.getLatLng()).zoom(mMap.getCameraPosition().zoom).build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                }
            }
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_FOR_MY_LOCATION) {
            enableMyLocationIfGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer to myLocation's request.
        if (requestCode == MY_PERMISSIONS_REQUEST_FOR_MY_LOCATION) {
            enableMyLocationIfGranted();
        }
    }

    private void enableMyLocationIfGranted() {
        // Fine or coarse location is enough. mMap must already be set, which is the case when the
        // request came from myLocation inside onMapReady.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        mMap.setInfoWindowAdapter(this);
        // Must run after mMap is assigned, because myLocation calls setMyLocationEnabled on it.
        myLocation(); //Show user current location

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // Clearing first keeps only one marker on the map. showInfoWindow opens its bubble
                // at once, so the user can tap it to start.
                mMap.clear();
                mark = mMap.addMarker(new MarkerOptions().position(point).anchor(0.5f, 1).title("Jane Doe").draggable(false));
                mark.showInfoWindow();

                CameraPosition cameraPosition = new CameraPosition.Builder().target(point).zoom(mMap.getCameraPosition().zoom).build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        });
        //info window click listener
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(final Marker marker) {
                try {
                    if (!isMockLocationEnabled()) {
                        ShowSettingDialog();
                    } else {
                        requestManageOverlayPermission();
                        // Copies the marker's point into Helper as a single location; the service
                        // starts only if the user then picks the first menu option.
                        Helper.getInstance().isWalk = false;
                        Helper.getInstance().MyPositionLat = String.valueOf(marker.getPosition().latitude);
                        Helper.getInstance().MyPositionLong = String.valueOf(marker.getPosition().longitude);
                        serviceMenuDialog.show();
                    }

                } catch (Exception ex) {
                    Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage());
                }

            }
        });


    }

    //For running locations in Background.
    private void StartStopService(Boolean isStart) {

        // Any running ForegroundService is stopped first, so a new start replaces the previous
        // session rather than adding to it.
        try {
            stopService(new Intent(MainActivity.this, ForegroundService.class));
        } catch (Exception ex) {

        }

        try {
            // On start, the Helper coordinates, walk flag and route id are saved to shared
            // preferences. The service is then started with a Start extra, using
            // startForegroundService on Oreo and later, where background service starts are
            // restricted.
            if (isStart) {
                // RouteID is parsed to int here. If parsing or saving throws, the service is not
                // started and the exception message is shown.
                HelperSharedPreferences.SetLonglatvalues(getBaseContext(), Helper.getInstance().MyPositionLat, Helper.getInstance().MyPositionLong, Helper.getInstance().isWalk, Integer.parseInt(Helper.getInstance().RouteID));
                Intent i = new Intent(this, ForegroundService.class);
                i.putExtra("ForegroundService", "Start");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // start service for android versions Oreo and above
                    startForegroundService(i);
                } else {
                    // start service for lower versions
                    startService(i);
                }
                Helper.getInstance().ShowMessage(getBaseContext(), "Service Started.Now you can Minimise the App ");
            }

        } catch (Exception ex) {
            Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage());
        }

        //Show Ad.
        AdHelper.getInstance().showInterstitialAds();
    }

    /**
     * Enables the map's my-location layer when fine or coarse location is already granted. On
     * Marshmallow and later, with neither granted, it requests both and leaves enabling to
     * enableMyLocationIfGranted once the answer returns. Earlier versions grant location
     * permission at install.
     */
    private void myLocation() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //For Marshmallow
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    // The answer to this request arrives through onRequestPermissionsResult, not
                    // through onActivityResult.
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_FOR_MY_LOCATION);
                } else {

                    mMap.setMyLocationEnabled(true);
                }
            } else {
                mMap.setMyLocationEnabled(true);
            }
        } catch (Exception ex) {
            // A security or other failure while enabling the layer is reported as a message.
            Helper.getInstance().ShowMessage(getBaseContext(), "Error! getting your location.");
        }
    }


    /**
     * Asks the user to allow mock locations for this app and offers a button to the
     * developer-options screen. The icon is looked up by drawable name at runtime. Request code 0
     * has no branch in onActivityResult, so returning from settings triggers nothing here.
     */
    private void ShowSettingDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        int resID = getResources().getIdentifier("runicon", "drawable", getPackageName());
        alertDialog.setIcon(resID);
        alertDialog.setTitle("Enable Mock Location.");
        alertDialog.setMessage(Html.fromHtml("Enable 'Allow mock locations' for this App in settings."));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 0);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alertDialog.show();

    }

    /**
     * Reverse-geocodes one coordinate with the device locale and returns only the first address
     * line. An empty string is returned when the geocoder throws or finds no match, since get(0)
     * on an empty list throws and is caught.
     */
    private String GetAddress(double latitude, double longitude) {
        String address = "";
        try {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());

            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned
            address = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
        } catch (Exception ex) {

        }
        return address;
    }

    //For marker custom template.
    private View prepareInfoView(Marker marker) {
        //prepare InfoView programmatically
        LinearLayout infoView = new LinearLayout(this);
        // Builds a horizontal row sized to its content: the run icon on a transparent image
        // button, followed by the caption. Every marker gets the same contents.
        LinearLayout.LayoutParams infoViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoViewParams.gravity = Gravity.CENTER_VERTICAL;
        infoView.setOrientation(LinearLayout.HORIZONTAL);
        infoView.setLayoutParams(infoViewParams);

        // The map draws this view as a static image, so the button gets no clicks of its own;
        // clicks on the whole window go to the listener set in onMapReady.
        ImageButton button1 = new ImageButton(this);
        int resID = getResources().getIdentifier("runicon", "drawable", getPackageName());
        button1.setImageResource(resID);
        button1.setBackgroundColor(Color.TRANSPARENT);
        infoView.addView(button1);

        TextView txt1 = new TextView(this);
        txt1.setText("   Start Mock Location ");
        infoView.addView(txt1);


        return infoView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame and has the map call getInfoContents for
        // the inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        return prepareInfoView(marker);
    }

    //Service options dialog shown when the marker info window is clicked.
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a Holo light dialog theme without an action bar. Item labels come from the
        // MenuOption string array, and only indices 0 and 1 have actions.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        builder.setTitle("Select your option")
                .setItems(R.array.MenuOption, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: //singlelocation
                                // Starts the service with the point the info-window click already
                                // copied into Helper. isWalk is set false only after this call, so
                                // the saved flag is the value set by that click, which is also
                                // false.
                                StartStopService(true);
                                Helper.getInstance().isWalk = false;
                                break;
                            case 1://ShowinputDialog
                                try {
                                    // Hands entry of a location to Helper, with this activity as
                                    // the dialog context.
                                    Helper.getInstance().ShowInputDialogForLocation(MainActivity.this);
                                } catch (Exception ex) {
                                    Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage());
                                }
                                break;
                        }
                    }
                });
        return builder.create();
    }

    /**
     * Custom dialog for typing coordinates. Cancel dismisses it; Add validates the input and, on
     * success, places the marker as a map tap does and closes. Errors go to the dialog's own text
     * view and leave it open.
     */
    private void ShowDialog() {

        final Dialog dialogLatLng = new Dialog(this);

        dialogLatLng.setContentView(R.layout.custom_lat_long_dialog);
        dialogLatLng.setTitle("Title...");

        TextView txtLat = (TextView) dialogLatLng.findViewById(R.id.txtLat);
        TextView txtLong = (TextView) dialogLatLng.findViewById(R.id.txtLong);
        TextView txtErrorDialog = (TextView) dialogLatLng.findViewById(R.id.txtErrorDialog);
        Button dialogButtonCancel = (Button) dialogLatLng.findViewById(R.id.btnCancel);
        // if button is clicked, close the custom dialog
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogLatLng.dismiss();
            }
        });

        Button dialogButton = (Button) dialogLatLng.findViewById(R.id.btnAddLatLng);
        // validate the entered point, then place the marker and close the dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Input is trimmed, so fields holding only spaces count as empty and are
                    // rejected before parsing.
                    String lat = txtLat.getText().toString().trim();
                    String lng = txtLong.getText().toString().trim();
                    if (lat.length() <= 0) {
                        txtErrorDialog.setText("Enter Valid Latitude.");
                    } else if (lng.length() <= 0) {
                        txtErrorDialog.setText("Enter Valid longitude.");
                    } else {
                        double latVal;
                        double lngVal;
                        // Each value is parsed separately so the error names the bad field; a
                        // failed parse returns without touching the map.
                        try {
                            latVal = Double.parseDouble(lat);
                        } catch (Exception e) {
                            txtErrorDialog.setText("Invalid Latitude value.");
                            return;
                        }
                        try {
                            lngVal = Double.parseDouble(lng);
                        } catch (Exception e) {
                            txtErrorDialog.setText("Invalid longitude value.");
                            return;
                        }
                        // Bounds are inclusive: latitude must lie within -90 to 90 and longitude
                        // within -180 to 180. For example, 91 or -180.5 is rejected, while 90 and
                        // -180 pass.
                        if (latVal < -90 || latVal > 90) {
                            txtErrorDialog.setText("Invalid Latitude value.");
                        } else if (lngVal < -180 || lngVal > 180) {
                            txtErrorDialog.setText("Invalid longitude value.");
                        } else {
                            // Same placement as a map tap at the current zoom. Dismissing only
                            // here keeps the dialog open after any error.
                            mMap.clear();
                            mark = mMap.addMarker(new MarkerOptions().position(new LatLng(latVal, lngVal)).anchor(0.5f, 1).title("Jane Doe").draggable(false));
                            mark.showInfoWindow();
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latVal, lngVal)).zoom(mMap.getCameraPosition().zoom).build();
                            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                            dialogLatLng.dismiss();

                        }
                    }

                } catch (Exception e) {
                    // Any exception during placement shows a generic message and leaves the dialog
                    // open.
                    Helper.getInstance().ShowMessage(getBaseContext(), "Unable to set point.");
                }


            }
        });

        //to set the dialog width to 90% of screen width
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        //70% of screen height
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        // Width is 90% of the screen, for example 972 px on a 1080 px wide display; the height
        // wraps the content.
        dialogLatLng.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        dialogLatLng.show();

    }
}
