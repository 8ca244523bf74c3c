/*
 * Manages up to 26 draggable, letter-labelled markers on a GoogleMap and a filled polygon drawn
 * through them, as one shared instance. AddMarker appends a marker labelled by its index and
 * redraws the polygon. RemoveMarkerfromList deletes one marker, clears the map and re-adds the
 * remaining positions, so labels stay contiguous from 'a'. The last polygon is kept in shared
 * state so that each redraw can remove it before adding a new one. Each draw also rebuilds a Path
 * of screen-scaled equirectangular coordinates.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;

public class HelperMap {

    /**
     * Rebuilt on every DrawPolygon call. Longitude -180..180 maps to 0..width and latitude 90..-90
     * maps to 0..height.
     */
    public Path path=new Path();
    private static HelperMap ourInstance = new HelperMap();
    /**
     * Stays null until the first draw with at least two markers, which is why its removal is
     * wrapped in a try.
     */
    private Polygon polygon;
    public static HelperMap getInstance() {
        return ourInstance;
    }

    /**
     * Accepts at most 26 markers. The label and icon come from the list size before adding, so a
     * 27th call only shows "Marker Limit reached.".
     */
    public void AddMarker(Context context, GoogleMap mMap, LatLng point, ArrayList<Marker> markersList)
    {
        Marker mark;
        try
        {
            // For example, with 3 markers already present, len is 3, so c is 'd' and the drawable
            // mark_d is loaded.
            int len=markersList.size();
            if(len<26) {
                // markers are labelled 'a'..'z'
                char c = (char) ('a' + len);
                // Index 0 loads mark_a and index 25 loads mark_z.
                int resID = context.getResources().getIdentifier("mark_" + c, "drawable", context.getPackageName());
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resID);
                // An anchor of (0.5, 1) puts the bottom centre of the icon on the tapped point.
                mark = mMap.addMarker(new MarkerOptions().position(point).
                        anchor(0.5f, 1).title(String.valueOf(c))
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromBitmap(icon)));
                markersList.add(mark);
                DrawPolygon(context, true,markersList,mMap);
            }
            else
            {
                Helper.getInstance().ShowMessage(context, "Marker Limit reached.");
            }
        }
        catch (Exception ex)
        {
            Helper.getInstance().ShowMessage(context, "Unable to add marker.");
        }
    }

    /**
     * Removes the previous polygon when ReDrawPolygon is true, then adds a new one only if there
     * are at least two markers. With fewer markers the map is left without a polygon.
     */
    public void DrawPolygon(Context context, boolean ReDrawPolygon,ArrayList<Marker> markersList,GoogleMap mMap) {
        try {
            if (ReDrawPolygon) {
                polygon.remove();
            }
        } catch (Exception ex) {
        }
        PolygonOptions polygonOptions=null;
        int width  = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        this.path =  new Path();
        if (markersList.size() > 1)
        {
            polygonOptions=new PolygonOptions();
            for (Marker m : markersList)
            {
                polygonOptions.add(m.getPosition());
                // With a width of 1080 and longitude 0, x = 1080 / 360 * 180 = 540. With a height
                // of 1920 and latitude 0, y = 1920 / 180 * 90 = 960.
                int x =  (int) (width  / 360.0 *(180 + m.getPosition().longitude));
                int y = (int) (height / 180.0 *(90  - m.getPosition().latitude));
                if (m == markersList.get(0)) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            // Closes the path back to the first marker using the same projection.
            int x = (int) ((markersList.get(0).getPosition().longitude + 180) * (width  / 360.0));
            int y = (int) ((90 - (markersList.get(0).getPosition().latitude)) * (height / 180.0));
            path.lineTo(x, y);

            polygonOptions.strokeColor(Color.BLUE);
            polygonOptions.strokeWidth(7);
            // The ARGB value 0x7F00FF00 is green at roughly half opacity.
            polygonOptions.fillColor(0x7F00FF00);
            polygon =mMap.addPolygon(polygonOptions);
        }
    }
    /**
     * Copies the remaining positions before clearing, because both the list clear and mMap.clear()
     * discard the Marker objects. mMap.clear() also removes the polygon and every other overlay.
     * Re-adding relabels the markers: removing b from a, b, c leaves a and b, where the new b sits
     * at c's old position.
     */
    public void RemoveMarkerfromList(Context context,Marker marker,ArrayList<Marker> markersList,GoogleMap mMap)
    {
        try
        {
            markersList.remove(marker);
            marker.remove();

            int size=markersList.size();
            LatLng[] positions= new LatLng[markersList.size()];
            for(int i=0;i<size;i++)
            {
                positions[i]=new LatLng(markersList.get(i).getPosition().latitude,markersList.get(i).getPosition().longitude);
            }

            markersList.clear();
            mMap.clear();
            for(int i=0;i<size;i++)
            {
                AddMarker(context,mMap,positions[i],markersList);
            }

        }
        catch (Exception ex)
        {
            Helper.getInstance().ShowMessage(context, "Unable to remove point."+ex.getMessage());
        }
    }
}
