/*
 * Stores saved places and routes in a local SQLite database at schema version 1. onCreate makes
 * three tables: MyLocation for single places, MyRouteMaster for each route's name and speed, and
 * MyRouteDetail for route points, linked by RouteID and ordered by orderID. Insert methods write
 * rows, and getters read them back either as string maps or as MyRouteData lists. Delete methods
 * remove rows by id. Each method opens the database itself and closes the cursors it creates.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "MyGPSGoDB.db";
    private Context context;
    private String tblMyLocation = "MyLocation";

    public SQLiteHelper(Context cont) {
        // The version is fixed at 1, so the empty onUpgrade runs only if this number is raised.
        super(cont, DATABASE_NAME, null, 1);
        this.context = cont;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failure in any create statement is caught and reported with a generic storage message
        // instead of being thrown.
        try {

            db.execSQL("create table " + tblMyLocation
                    + " (ID INTEGER PRIMARY KEY AUTOINCREMENT," + "LocationName"
                    + " text, " + "Latitude" + " text,  " + "longitude"
                    + " text, " + "address" + " text)");

            db.execSQL("create table " + "MyRouteMaster"
                    + " (RouteID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "RouteName" + " text," + "Speed" + " INTEGER)");

            // Detail rows have no key of their own: RouteID points at MyRouteMaster, and orderID
            // gives the point's place in its route.
            db.execSQL("create table " + "MyRouteDetail" + " (" + "RouteID"
                    + " INTEGER, " + "Latitude" + " text,  " + "longitude"
                    + " text, " + "orderID" + " Integer)");
        } catch (Exception ex) {
            Helper.getInstance().ShowMessage(context,
                    "Error while writing to local storage.");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {

    }

    // location
    public boolean insertMyLocation(String locationName, String Lat, String Lng,
                                   String address) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("LocationName", locationName);
        contentValues.put("Latitude", Lat);
        contentValues.put("longitude", Lng);
        contentValues.put("address", address);
        // The insert result is not checked, so the method returns true whatever happens.
        db.insert(tblMyLocation, null, contentValues);
        return true;
    }

    public List<HashMap<String, String>> getMyLocations() {
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + tblMyLocation, null);
        // moveToFirst returns false on an empty table, which gives an empty list.
        if (res.moveToFirst()) {
            while (res.isAfterLast() == false) {
                HashMap<String, String> hm = new HashMap<String, String>();

                // Columns are read by position, so this mapping depends on the column order in the
                // create statement: ID, name, latitude, longitude, address.
                hm.put("ID", res.getString(0));
                hm.put("locationName", res.getString(1));
                hm.put("latitude", res.getString(2));
                hm.put("longitude", res.getString(3));
                hm.put("address", res.getString(4));
                aList.add(hm);

                res.moveToNext();
            }
        }
        res.close();
        return aList;
    }

    public Integer deleteLocationData(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of deleted rows, which is 0 when no place has this ID.
        return db.delete(tblMyLocation, "ID =  " + String.valueOf(id), null);
    }

    // /Route

    public boolean insertMyRoute(String RouteName, int speed,
                                 ArrayList<Marker> markerlist) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("RouteName", RouteName);
        contentValues.put("Speed", speed);
        db.insert("MyRouteMaster", null, contentValues);
        // last_insert_rowid on the same connection gives the RouteID that AUTOINCREMENT just
        // generated, and this ties the detail rows to the new route.
        Cursor res = db.rawQuery("SELECT last_insert_rowid()", null);
        res.moveToFirst();
        int ID = res.getInt(0);
        res.close();

        // Points are numbered from 1 in list order, so three markers get orderID 1, 2 and 3.
        // GetRouteDataFirstLatLng and the ordering in getRouteInfo rely on this.
        int counter = 1;
        for (Marker m : markerlist) {
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put("RouteID", ID);
            // Coordinates are put in as doubles, but the text columns store them as text, so
            // readers parse them back from strings.
            contentValues1.put("Latitude", m.getPosition().latitude);
            contentValues1.put("longitude", m.getPosition().longitude);
            contentValues1.put("orderID", counter);
            db.insert("MyRouteDetail", null, contentValues1);
            counter++;
        }
        return true;

    }

    public ArrayList<MyRouteData> getRouteInfo(int id) {
        ArrayList<MyRouteData> aList = new ArrayList<MyRouteData>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Rows come back in point order, and each one carries the route's name and speed from the
        // master row.
        String MY_QUERY = "SELECT a.RouteName, b.Latitude, b.longitude,a.Speed FROM MyRouteMaster a INNER JOIN MyRouteDetail b ON a.RouteID=b.RouteID WHERE a.RouteID="
                + String.valueOf(id) + " Order by b.orderID";
        Cursor res = db.rawQuery(MY_QUERY, null);
        if (res.moveToFirst()) {
            while (res.isAfterLast() == false) {
                // Each point becomes a MyRouteData with the requested id, so a route with no
                // detail rows gives an empty list.
                aList.add(new MyRouteData(id, res.getString(0), res
                        .getString(1), res.getString(2), res.getInt(3)));
                res.moveToNext();
            }
        }
        res.close();
        return aList;
    }

    public List<HashMap<String, String>> getMyRoutes() {
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from MyRouteMaster", null);
        if (res.moveToFirst()) {
            while (res.isAfterLast() == false) {
                HashMap<String, String> hm = new HashMap<String, String>();

                hm.put("RouteID", res.getString(0));
                hm.put("RouteName", res.getString(1));
                // Speed is an INTEGER column but is read as a string, like the other fields.
                hm.put("Speed", res.getString(2));

                aList.add(hm);

                res.moveToNext();
            }
        }
        res.close();
        return aList;
    }

    public Integer deleteRouteData(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both the master row and its detail rows are deleted, and the method returns 1 whatever
        // the delete counts are.
        db.delete("MyRouteMaster", "RouteID =  " + String.valueOf(id), null);
        db.delete("MyRouteDetail", "RouteID =  " + String.valueOf(id), null);
        return 1;
    }

    public LatLng GetRouteDataFirstLatLng(String ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db
                .rawQuery(
                        "select Latitude, longitude from MyRouteDetail where RouteID = ?"
                                + " and orderID =1", new String[]{ID});
        // This relies on the route having a point with orderID 1. With none, the cursor is empty
        // and getString throws; the cursor is closed either way.
        res.moveToFirst();
        try {
            // Coordinates stored as text are parsed back into doubles.
            return new LatLng(Double.valueOf(res.getString(0)),
                    Double.valueOf(res.getString(1)));
        } finally {
            res.close();
        }
    }

}
