/*
 * Robolectric tests of routes, from making them to walking them. makeRoute opens the route editor
 * from MainActivity's menu, taps points on its map and saves them under a name. The tests then
 * read the saved route through SQLiteHelper, reopen it from the Routes tab, or start walk mode
 * from its row and follow the positions the service pushes. MainActivity is a field, so each test
 * builds its own.
 */
package in.testskill.anilkumarbhardwaj.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RouteTest extends AppTest {
    /**
     * A to B is 0.0001 degrees of latitude, about 11.1 m. B to C is 0.0001 degrees of longitude at
     * 10 degrees north, about 11.1 m times cos 10, near 10.9 m.
     */
    private static final LatLng A = new LatLng(10, 20);
    private static final LatLng B = new LatLng(10.0001, 20);
    private static final LatLng C = new LatLng(10.0001, 20.0001);

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Makes a route in the editor opened from the menu: map taps, then Save and a name. */
    private GoogleMap makeRoute(String name, LatLng... points) {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The menu's editor Intent carries no RouteID, so the editor starts empty.
        assertNull(intent.getStringExtra("RouteID"));
        addroute editor = Robolectric.buildActivity(addroute.class, intent).setup().get();
        GoogleMap map = mapOf(editor);
        for (LatLng point : points) {
            map.mapClickListener.onMapClick(point);
        }
        // Save shows a name dialog, and its positive button stores the route with the tapped
        // markers.
        tap(editor.findViewById(R.id.btnSaveRoute));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return map;
    }

    /** The first route's row in the Routes tab. */
    private View routeRow() {
        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTab(2);
        ListView list = (ListView) main.findViewById(R.id.listViewRoute);
        return list.getAdapter().getView(0, null, list);
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.markers) {
            titles.add(marker.getTitle() + marker.getPosition());
        }
        return titles;
    }

    @Test
    public void routeMadeOfThreeTapsIsSavedWithItsSpeedAndPointsInOrder() {
        GoogleMap map = makeRoute("Park loop", A, B, C);
        // Markers are lettered in tap order and joined by one polygon through the points. The
        // stored speed is the default 10, and the points come back in tap order.
        assertEquals(Arrays.asList("a" + A, "b" + B, "c" + C), titles(map));
        assertEquals(Arrays.asList(A, B, C), map.polygons.get(0).points);
        SQLiteHelper db = new SQLiteHelper(app);
        List<HashMap<String, String>> routes = db.getMyRoutes();
        assertEquals(1, routes.size());
        assertEquals("Park loop", routes.get(0).get("RouteName"));
        assertEquals("10", routes.get(0).get("Speed"));
        List<String> stored = new ArrayList<>();
        for (MyRouteData point : db.getRouteInfo(Integer.parseInt(routes.get(0).get("RouteID")))) {
            stored.add(point.getLatitude() + "," + point.getLongitude());
        }
        assertEquals(Arrays.asList("10.0,20.0", "10.0001,20.0", "10.0001,20.0001"), stored);
    }

    @Test
    public void savedRouteOpensFromItsRowAndATappedPointIsRemoved() {
        // An empty name is saved as "No Name". Reopening from the row loads all three points.
        // Tapping b removes B and relabels C as b, and the one polygon is redrawn through A and C.
        makeRoute("", A, B, C);
        assertEquals("No Name", new SQLiteHelper(app).getMyRoutes().get(0).get("RouteName"));
        ListView list = (ListView) main.findViewById(R.id.listViewRoute);
        View row = routeRow();
        list.performItemClick(row, 0, 0);
        addroute editor = Robolectric.buildActivity(addroute.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GoogleMap map = mapOf(editor);
        assertEquals(Arrays.asList("a" + A, "b" + B, "c" + C), titles(map));
        map.markerClickListener.onMarkerClick(map.markers.get(1));
        assertEquals(Arrays.asList("a" + A, "b" + C), titles(map));
        assertEquals(1, map.polygons.size());
        assertEquals(Arrays.asList(A, C), map.polygons.get(0).points);
    }

    @Test
    public void walkModeFollowsTheRouteAndStartsAgainAfterItsLastPoint() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        allowMockLocation(true);
        // 36 km/h: 2 m a step, a step every 200 ms.
        HelperSharedPreferences.SetSpeed(app, 36);
        makeRoute("Block", A, B, C);
        routeRow().findViewById(R.id.lst_btnStartService).performClick();
        assertTrue(HelperSharedPreferences.GetIsWalk(app));
        ForegroundService service = runService();
        // The first push, at A, comes within 50 ms. 400 ms later, at 2 m a step, the point has
        // moved north but not reached B 11 m away, and longitude is unchanged.
        idle(50);
        assertEquals(A.latitude, pushed().getLatitude(), 1e-12);
        idle(400);
        Location walked = pushed();
        assertTrue(walked.getLatitude() > A.latitude && walked.getLatitude() < B.latitude);
        assertEquals(A.longitude, walked.getLongitude(), 1e-9);

        View toolbar = window(R.id.Imgbtn_walk);
        // The walk button toggles. The first tap pauses, so the latitude is exactly the same 1000
        // ms later, and the second tap resumes.
        tap(toolbar.findViewById(R.id.Imgbtn_walk));
        idle(1000);
        assertEquals(walked.getLatitude(), pushed().getLatitude(), 0);
        tap(toolbar.findViewById(R.id.Imgbtn_walk));
        // At each 200 ms step the pushed position is compared exactly with A, B and C, and each
        // point is recorded the first time it is reached. The loop is about 38 m, about 19 steps,
        // so 50 steps leave room. Stopping once A comes back requires the order B, C, A.
        List<String> passed = new ArrayList<>();
        for (int i = 0; i < 50 && !passed.contains("A"); i++) {
            idle(200);
            LatLng at = new LatLng(pushed().getLatitude(), pushed().getLongitude());
            String name = at.equals(A) ? "A" : at.equals(B) ? "B" : at.equals(C) ? "C" : null;
            if (name != null && !passed.contains(name)) {
                passed.add(name);
            }
        }
        assertEquals(Arrays.asList("B", "C", "A"), passed);

        // Quit stops the service and removes the toolbar. An unchanged currentLat over 1000 ms
        // shows no further steps ran.
        tap(toolbar.findViewById(R.id.Imgbtn_quitService));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(toolbar.isAttachedToWindow());
        double stoppedAt = service.currentLat;
        idle(1000);
        assertEquals(stoppedAt, service.currentLat, 0);

        // Android restarts the sticky service with no Intent; meanwhile its route was deleted.
        new SQLiteHelper(app).deleteRouteData(HelperSharedPreferences.GetRouteID(app));
        // create followed by onStartCommand with a null Intent imitates the restart. With the
        // route's points gone, the service still sets up its joystick and pushes A's latitude.
        ForegroundService restarted = Robolectric.buildService(ForegroundService.class).create().get();
        restarted.onStartCommand(null, 0, 2);
        idle(400);
        assertTrue(restarted.joystickView != null);
        assertEquals(A.latitude, pushed().getLatitude(), 1e-12);
        tap(window(R.id.Imgbtn_walk).findViewById(R.id.Imgbtn_quitService));
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }
}
