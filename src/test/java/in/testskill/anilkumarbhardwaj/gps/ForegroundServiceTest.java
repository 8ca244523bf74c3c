/*
 * Robolectric tests of the mock-location service and its joystick. Each service test reaches the
 * service as a user would: MainActivity's map, a marker's info window, then its first option. It
 * then runs the started service and reads the position pushed to the location manager. Time passes
 * only by idling the main looper, so callback counts follow from JoystickView's post and
 * postDelayed calls.
 */
package in.testskill.anilkumarbhardwaj.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForegroundServiceTest extends AppTest {
    /**
     * The service needs fine location, so each test in this class starts with it granted.
     */
    @Before
    public void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts mock location at a map point through the info window's option 0. */
    private ForegroundService startAt(LatLng point) {
        allowMockLocation(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap map = mapOf(activity);
        // A map tap places the single marker at the point. Option 0 of the info window's dialog
        // stores the point and starts the service, which runService then creates and starts.
        map.mapClickListener.onMapClick(point);
        map.infoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        return runService();
    }

    @Test
    public void singlePointServicePushesTheStoredPositionAndTheJoystickMovesIt() {
        ForegroundService service = startAt(new LatLng(12.5, 77.25));
        idle(100);
        assertEquals(12.5, pushed().getLatitude(), 0);
        assertEquals(77.25, pushed().getLongitude(), 0);
        TextView bar = (TextView) window(R.id.txtLanLngValue).findViewById(R.id.txtLanLngValue);
        assertEquals(" Lat/Long = 12.5/77.25", bar.getText().toString());

        JoystickView joystick = service.joystickView;
        joystick.layout(0, 0, 200, 200);
        // On the 200 px pad the knob's reach is 75 px. The touch at (100, 10) is 90 px above
        // centre, so it is clipped to straight up: angle 0, power 100. DOWN posts run at once, and
        // UP at 50 ms removes the repeat due at 100 ms, so exactly one callback moves the point.
        touch(joystick, MotionEvent.ACTION_DOWN, 100, 10);
        idle(50);
        touch(joystick, MotionEvent.ACTION_UP, 100, 10);
        idle(200);
        // One callback at 10 km/h, 100 ms apart: 10/3600/10 km north, 0.00000250 degrees of latitude.
        assertEquals(12.5 + 10 / 3600d / 10 / 6371 * 180 / Math.PI, pushed().getLatitude(), 1e-12);
        assertEquals(77.25, pushed().getLongitude(), 1e-12);

        assertTrue(joystick.isAttachedToWindow());
        ViewGroup overlay = (ViewGroup) joystick.getParent();
        tap(overlay.getChildAt(overlay.getChildCount() - 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(bar.isAttachedToWindow());
        assertFalse(joystick.isAttachedToWindow());
        // pushed() can be null if nothing was pushed, hence the 0 fallback on both reads. An
        // unchanged latitude after 500 ms shows the updates stopped with the service.
        double stopped = pushed() == null ? 0 : pushed().getLatitude();
        idle(500);
        assertEquals(stopped, pushed() == null ? 0 : pushed().getLatitude(), 0);
    }

    @Test
    public void joystickReportsTheKnobsBearingWhileHeld() {
        JoystickView joystick = new JoystickView(app);
        final List<int[]> calls = new ArrayList<>();
        joystick.setOnJoystickMoveListener((angle, power, direction, pressed) -> calls.add(new int[]{angle, power, direction}), 100);
        joystick.layout(0, 0, 200, 200);
        // Touches at the top, right, bottom and left edges, plus one 25 px up and right of centre.
        // The edge touches are clipped to power 100. (125, 75) is 35.36 px out, so power is
        // round(47.14) = 47, angle is atan2(25, 25) = 45 and the sector is (45 + 22) / 45 % 8 + 1
        // = 2.
        float[][] touches = {{100, 0}, {200, 100}, {100, 200}, {0, 100}, {125, 75}};
        List<String> seen = new ArrayList<>();
        for (float[] at : touches) {
            calls.clear();
            touch(joystick, MotionEvent.ACTION_DOWN, at[0], at[1]);
            // Holding for 250 ms gives runs at 0, 100 and 200 ms, hence three calls. The 500 ms
            // after release checks that no run survives UP.
            idle(250);
            touch(joystick, MotionEvent.ACTION_UP, at[0], at[1]);
            idle(500);
            assertEquals(3, calls.size());
            seen.add(Arrays.toString(calls.get(0)));
        }
        // The pad's radius is 100 px and the knob's 25, so the knob reaches 75 px from the centre.
        assertEquals(Arrays.asList("[0, 100, 1]", "[90, 100, 3]", "[180, 100, 5]", "[270, 100, 7]", "[45, 47, 2]"), seen);
    }

    @Test
    public void errorEmailFromTheServiceContextStartsTheChooser() {
        // The service is built but not created, so the email helper gets a service context rather
        // than an activity.
        ForegroundService service = Robolectric.buildService(ForegroundService.class).get();
        Helper.getInstance().sendErrorEmail(service, "walk failed");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("walk failed", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsFromTheMenuAreStoredAndUsedByTheService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_JoyStickSetting);
        settings screen = Robolectric.buildActivity(settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView speed = (TextView) screen.findViewById(R.id.txtSpeed);
        TextView rate = (TextView) screen.findViewById(R.id.txtRefreshRate);
        assertEquals("10", speed.getText().toString());
        assertEquals("100", rate.getText().toString());
        speed.setText("");
        screen.findViewById(R.id.btnSaveSettings).performClick();
        assertEquals(app.getString(R.string.msg_invalid_setting), ((TextView) screen.findViewById(R.id.txtErrorSettings)).getText().toString());
        assertEquals(100, HelperSharedPreferences.GetRefreshRate(app));
        assertTrue(!screen.isFinishing());
        speed.setText("25");
        rate.setText("200");
        screen.findViewById(R.id.btnSaveSettings).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(25, HelperSharedPreferences.GetSpeed(app));
        assertEquals(200, HelperSharedPreferences.GetRefreshRate(app));

        ForegroundService service = startAt(new LatLng(0, 0));
        // Child 1 of the joystick's overlay is a SeekBar that starts at the stored speed of 25.
        assertEquals(25, ((SeekBar) ((ViewGroup) service.joystickView.getParent()).getChildAt(1)).getProgress());
        service.joystickView.layout(0, 0, 200, 200);
        // (200, 100) is the right edge, so the knob points east and only longitude changes. At
        // latitude 0 a kilometre east spans as many degrees as a kilometre north.
        touch(service.joystickView, MotionEvent.ACTION_DOWN, 200, 100);
        idle(900);
        // Callbacks at 0, 200, ... 800 ms, each 25/3600/5 km east.
        double perCall = 25 / 3600d / 5 / 6371 * 180 / Math.PI;
        assertEquals(5, Math.round(pushed().getLongitude() / perCall));
        assertEquals(0, pushed().getLatitude(), 1e-12);
    }
}
