/*
 * Robolectric tests of the main screen. JUnit makes a new instance per test method, so each test
 * gets a fresh MainActivity, its map from the map fragment and its TabHost. The tests drive the
 * map through its stored listeners, dialogs through their views and buttons, and menu items
 * through the shadow activity. They then check markers, stored preferences, database rows and the
 * Intents the activity started.
 */
package in.testskill.anilkumarbhardwaj.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainActivityTest extends AppTest {
    /**
     * setup() takes the activity through create, start and resume, so the map and tabs exist when
     * the later fields read them. The fields rely on this declaration order.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final GoogleMap map = mapOf(activity);
    private final TabHost tabs = (TabHost) activity.findViewById(R.id.tabHost);

    /**
     * Reads the indicator text that the tab with this tag was built with.
     */
    private String label(String tag) {
        return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorLabel();
    }

    /**
     * Builds a fresh row view from the adapter, so row buttons can be clicked without relying on
     * the list's own laid-out children.
     */
    private View row(int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    private static CharSequence title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText();
    }

    @Test
    public void opensWithThreeTabsAndAMapThatTakesATap() {
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Map", "Locations", "Routes"), Arrays.asList(label("Tab One"), label("Tab Two"), label("Tab Three")));
        assertEquals("Tab One", tabs.getCurrentTabTag());
        // Two taps leave one marker, because each tap replaces the marker and moves the camera to
        // it. Only (12.5, 77.25) remains, with an info window.
        map.mapClickListener.onMapClick(new LatLng(1, 2));
        map.mapClickListener.onMapClick(new LatLng(12.5, 77.25));
        assertEquals(1, map.markers.size());
        assertEquals(new LatLng(12.5, 77.25), map.markers.get(0).getPosition());
        assertEquals(new LatLng(12.5, 77.25), map.getCameraPosition().target);
        assertTrue(map.markers.get(0).infoWindow != null);
    }

    @Test
    public void latLongDialogChecksItsInputAndPlacesTheMarker() {
        activity.findViewById(R.id.imgBtn_CustomLatLng).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText lat = (EditText) dialog.findViewById(R.id.txtLat);
        EditText lng = (EditText) dialog.findViewById(R.id.txtLong);
        TextView error = (TextView) dialog.findViewById(R.id.txtErrorDialog);
        View add = dialog.findViewById(R.id.btnAddLatLng);
        // Each row holds a latitude, a longitude and the expected error: blank latitude,
        // non-numeric latitude, and longitude 181, beyond the ±180 range. After each one the
        // dialog stays open and no marker is added.
        String[][] wrong = {{" ", "10", "Enter Valid Latitude."}, {"abc", "10", "Invalid Latitude value."},
                {"45", "181", "Invalid longitude value."}};
        for (String[] entry : wrong) {
            lat.setText(entry[0]);
            lng.setText(entry[1]);
            add.performClick();
            assertEquals(entry[2], error.getText().toString());
            assertTrue(dialog.isShowing());
            assertTrue(map.markers.isEmpty());
        }
        // Valid values close the dialog and put the marker at them.
        lat.setText("-33.5");
        lng.setText("151.25");
        add.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(new LatLng(-33.5, 151.25), map.markers.get(0).getPosition());
    }

    @Test
    public void infoWindowAsksForMockLocationThenOffersStartAndSave() {
        // With the mock location op denied, the info window asks for it first. Its positive button
        // opens the developer settings for a result, and no service starts.
        allowMockLocation(false);
        map.mapClickListener.onMapClick(new LatLng(48.25, 2.5));
        map.infoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enable Mock Location.", title(settings));
        tap(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(app).getNextStartedService());

        // Once allowed, option 0 stores the point as strings, clears walk mode and starts
        // ForegroundService.
        allowMockLocation(true);
        map.infoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = options.getListView();
        items.performItemClick(null, 0, 0);
        assertEquals("48.25", HelperSharedPreferences.GetLatitude(app));
        assertEquals("2.5", HelperSharedPreferences.Getlongitude(app));
        assertFalse(HelperSharedPreferences.GetIsWalk(app));
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        map.infoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        // Option 1 asks for a name. A name of only spaces is saved as "No Name", together with the
        // marker's latitude.
        items.performItemClick(null, 1, 1);
        android.app.AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(name).getView()).setText("  ");
        tap(name.getButton(DialogInterface.BUTTON_POSITIVE));
        List<HashMap<String, String>> saved = new SQLiteHelper(app).getMyLocations();
        assertEquals(1, saved.size());
        assertEquals("No Name", saved.get(0).get("locationName"));
        assertEquals("48.25", saved.get(0).get("latitude"));
    }

    @Test
    public void locationsTabListsFavouritesAndActsOnThem() {
        // Two favourites inserted straight into the database show as two rows once the Locations
        // tab is chosen. Row 1 is Work.
        SQLiteHelper db = new SQLiteHelper(app);
        db.insertMyLocation("Home", "12.5", "77.25", "");
        db.insertMyLocation("Work", "13.5", "78.25", "");
        tabs.setCurrentTab(1);
        ListView list = (ListView) activity.findViewById(R.id.listViewLocation);
        assertEquals(2, list.getAdapter().getCount());
        View work = row(R.id.listViewLocation, 1);
        assertEquals("Work", ((TextView) work.findViewById(R.id.lst_memberName)).getText().toString());
        assertEquals("13.5", ((TextView) work.findViewById(R.id.lst_Lat)).getText().toString());

        // Clicking a row puts the marker at that row's point and switches back to the map tab,
        // index 0.
        list.performItemClick(work, 1, 1);
        assertEquals(new LatLng(13.5, 78.25), map.markers.get(0).getPosition());
        assertEquals(0, tabs.getCurrentTab());

        allowMockLocation(true);
        // The row's start button stores that row's point and starts the service, as option 0 of
        // the info window does.
        work.findViewById(R.id.lst_btnStartService).performClick();
        assertEquals("13.5", HelperSharedPreferences.GetLatitude(app));
        assertEquals("78.25", HelperSharedPreferences.Getlongitude(app));
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        row(R.id.listViewLocation, 0).findViewById(R.id.lst_imgDelete).performClick();
        // Here the negative button confirms the delete. Home's row and its database entry go, and
        // only Work remains.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Work", db.getMyLocations().get(0).get("locationName"));
        assertEquals(1, db.getMyLocations().size());
    }

    @Test
    public void routesTabListsRoutesDeletesAndOpensThemForChange() {
        // This separate GoogleMap only makes Marker objects for insertMyRoute, and both routes get
        // the same two points. In the test's empty database the routes take IDs 1 and 2, so the
        // Line row opens the editor with RouteID "2".
        GoogleMap points = new GoogleMap();
        ArrayList<com.google.android.gms.maps.model.Marker> markers = new ArrayList<>();
        markers.add(points.addMarker(new MarkerOptions().position(new LatLng(1, 1))));
        markers.add(points.addMarker(new MarkerOptions().position(new LatLng(1, 2))));
        SQLiteHelper db = new SQLiteHelper(app);
        db.insertMyRoute("Loop", 15, markers);
        db.insertMyRoute("Line", 30, markers);
        tabs.setCurrentTab(2);
        ListView list = (ListView) activity.findViewById(R.id.listViewRoute);
        View line = row(R.id.listViewRoute, 1);
        assertEquals("Line", ((TextView) line.findViewById(R.id.lst_routeName)).getText().toString());
        assertEquals("30", ((TextView) line.findViewById(R.id.lst_routeSpeed)).getText().toString());

        list.performItemClick(line, 1, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(addroute.class.getName(), edit.getComponent().getClassName());
        assertEquals("2", edit.getStringExtra("RouteID"));

        // Deleting Loop removes its points too: route 1 has none left, while route 2 keeps both.
        row(R.id.listViewRoute, 0).findViewById(R.id.lst_imgDelete).performClick();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Line", db.getMyRoutes().get(0).get("RouteName"));
        assertEquals(1, db.getMyRoutes().size());
        assertTrue(db.getRouteInfo(1).isEmpty());
        assertEquals(2, db.getRouteInfo(2).size());
    }

    @Test
    public void placeSearchPutsTheMarkerOnlyForAPickedPlace() {
        // The search menu starts a picker for a result. A cancelled result keeps the marker from
        // the earlier tap. An OK result with latitude and longitude extras replaces it, leaving
        // one marker.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        map.mapClickListener.onMapClick(new LatLng(5, 5));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(new LatLng(5, 5), map.markers.get(0).getPosition());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("latitude", 40.5).putExtra("longitude", -73.75));
        assertEquals(1, map.markers.size());
        assertEquals(new LatLng(40.5, -73.75), map.markers.get(0).getPosition());
    }

    private Intent afterMenu(int item) {
        shadowOf(activity).clickMenuItem(item);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuAndLinksStartTheirIntents() {
        String store = "play.google.com/store/apps/details?id=" + app.getPackageName();
        // Without activity checks, Rate Me starts the market URI. Share SMS starts an SMS Intent
        // whose body is the store's web page. Feedback starts a mailto Intent with subject, body
        // and device details. Setup opens the help page.
        assertEquals("market://details?id=" + app.getPackageName(), afterMenu(R.id.action_RateMe).getDataString());
        Intent sms = afterMenu(R.id.action_ShareSMS);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("http://" + store, sms.getStringExtra("sms_body"));
        Intent mail = afterMenu(R.id.action_Feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:feedback@example.com?subject=GPS Go : Feedback&body= Type Here"));
        assertTrue(mail.getData().toString().contains("Device"));
        assertEquals("http://gpsapp.example/help/index.html", afterMenu(R.id.action_setup).getDataString());
        // The two linked rows open addresses ending in their apps' ids.
        activity.findViewById(R.id.lnrFinanceManager).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("financemanager"));
        activity.findViewById(R.id.lnrFuel).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("fuelapp"));

        // With activity checks on, the market URI has no handler, but the web address resolves to
        // the registered browser. Rate Me therefore ends on the web address.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://" + store));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals("http://" + store, afterMenu(R.id.action_RateMe).getDataString());
    }

    @Test
    public void helpFromTheMenuShowsHowTheAppIsUsed() {
        help screen = Robolectric.buildActivity(help.class, afterMenu(R.id.action_Help)).setup().get();
        TextView text = (TextView) screen.findViewById(R.id.txtHelp);
        assertEquals(app.getString(R.string.help_text), text.getText().toString());
        assertTrue(text.isShown());
    }

    @Test
    public void loadingDialogGoesAfterFiveSecondsAndClosingStopsTheService() {
        // The first dialog shown is the loading dialog. It is up after setup and gone after 5000
        // ms of looper time. Destroying the activity then stops the service.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading.isShowing());
        idle(5000);
        assertFalse(loading.isShowing());
        controller.pause().stop().destroy();
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceResponseReadsItsJson() {
        // ServiceResponse maps ResponseStatus, JSonData and ResponseMessage to Status, Data and
        // Message. Text that is not JSON gives Status "99".
        ServiceResponse response = new ServiceResponse("{\"ResponseStatus\":\"1\",\"JSonData\":\"[]\",\"ResponseMessage\":\"ok\"}");
        assertEquals(Arrays.asList("1", "[]", "ok"), Arrays.asList(response.Status, response.Data, response.Message));
        assertEquals("99", new ServiceResponse("not json").Status);
    }
}
