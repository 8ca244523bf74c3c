/*
 * Walks a simulated position around a stored route as a closed loop. The constructor loads the
 * route points through SQLiteHelper and appends a copy of the first point so the last leg returns
 * to the start. Each GetNextPoint call either steps from the given position along the current
 * leg's bearing by a distance derived from Speed, or snaps to the leg's end once within 5 metres
 * and advances to the next leg. The caller is expected to pass the returned point back in as the
 * next start.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class HelperWalk {
    /**
     * Bearing of the current leg in degrees from 0 up to but not including 360, measured clockwise
     * from north.
     */
    double angle;
    public ArrayList<MyRouteData> pathPoints;
    LatLng currentLatLng;
    LatLng nextLatLng;
    int CurrentPoint = 0;
    int NextPoint = 1;
    int Speed = 10;
    Context context;
    /**
     * initializeData needs index 1. A route with a single stored point still reaches two points
     * because of the appended copy.
     */
    public HelperWalk(Context ctx,int RouteID) {
        context = ctx;
        GetPath(ctx,RouteID);
        if(pathPoints.size()>0) {
            initializeData();
        }
    }

    private void GetPath(Context ctx,int routeID)
    {
        SQLiteHelper sqLiteHelper=new SQLiteHelper(ctx);
        pathPoints=sqLiteHelper.getRouteInfo(routeID);
        // close the loop by appending the first point again
        if(pathPoints.size()>0) {
            MyRouteData data = pathPoints.get(0);
            pathPoints.add(new MyRouteData(data.GetRouteID(), data.getLocationName(), data.getLatitude(), data.getLongitude(), data.getSpeed()));
        }
    }

    /**
     * Point coordinates are stored as strings and parsed with Double.valueOf. The speed comes from
     * the point at the start of the leg.
     */
    private void initializeData() {
        currentLatLng = new LatLng(Double.valueOf(pathPoints.get(CurrentPoint).getLatitude()), Double.valueOf(pathPoints.get(CurrentPoint).getLongitude()));
        nextLatLng = new LatLng(Double.valueOf(pathPoints.get(NextPoint).getLatitude()), Double.valueOf(pathPoints.get(NextPoint).getLongitude()));
        angle = GetBearingAngle(currentLatLng.latitude, currentLatLng.longitude, nextLatLng.latitude, nextLatLng.longitude);
        Speed = pathPoints.get(CurrentPoint).getSpeed();
    }
    /**
     * Computes a rhumb-line bearing. dPhi is the difference of Mercator-projected latitudes, and
     * dLong is wrapped so the bearing takes the shorter way across the antimeridian. From (0,0) to
     * (0,1), dPhi is 0 and dLong is positive, so atan2 gives 90, meaning east.
     */
    private double GetBearingAngle(double lat1,double lng1,double lat2,double lng2)
    {
        double startLat = Math.toRadians(lat1);
        double startLong = Math.toRadians(lng1);
        double endLat = Math.toRadians(lat2);
        double endLong = Math.toRadians(lng2);
        double dLong = endLong - startLong;

        double dPhi = Math.log(Math.tan(endLat/2.0+Math.PI/4.0)/Math.tan(startLat/2.0+Math.PI/4.0));
        if (Math.abs(dLong) > Math.PI){
            if (dLong > 0.0)
                dLong = -(2.0 * Math.PI - dLong);
            else
                dLong = (2.0 * Math.PI + dLong);
        }
        return (Math.toDegrees(Math.atan2(dLong, dPhi)) + 360.0) % 360.0;
    }

    /**
     * Location.distanceTo returns the distance in metres.
     */
    private float GetDistance(double startLat,double startLng,double endLat,double endLng)
    {
        Location loc1 = new Location("");
        loc1.setLatitude(startLat);
        loc1.setLongitude(startLng);
        Location loc2 = new Location("");
        loc2.setLatitude(endLat);
        loc2.setLongitude(endLng);
        return loc1.distanceTo(loc2);
    }

    /**
     * Within 5 m of the leg's end, it returns that vertex and moves to the next leg. When
     * NextPoint reaches the list size, for example 5 with four stored points plus the closing
     * copy, it resets to the first leg and returns the first point, which is the same place as the
     * closing copy.
     */
    public LatLng GetNextPoint(double startLat, double startLng)
    {
        double distance = GetDistance(startLat, startLng, nextLatLng.latitude, nextLatLng.longitude);
        LatLng newLatlng=null;
        if (distance > 5.0f)
        {
            newLatlng = GetNewLatlng(angle, startLat, startLng);
        }
        else
        {
            newLatlng = nextLatLng;
            CurrentPoint = NextPoint;
            NextPoint++;
            if (NextPoint >= pathPoints.size())
            {
                CurrentPoint = 0;
                NextPoint = 1;
                newLatlng = new LatLng(Double.valueOf(pathPoints.get(CurrentPoint).getLatitude()), Double.valueOf(pathPoints.get(CurrentPoint).getLongitude()));
            }
            initializeData();
        }
        return newLatlng;
    }
    /**
     * Uses the destination-point formula on a sphere with R = 6371, so d is in kilometres. With
     * Speed 10, d = 10 / 3600 / 5 ≈ 0.000556 km, about 0.56 m per call.
     */
    private LatLng GetNewLatlng(double degree, double latPoint, double lngPoint)
    {
        final double R = 6371;
        double brng = Math.toRadians(degree);
        double d = (Speed / 3600.0) / 5.0;
        double lat1 = Math.toRadians(latPoint);
        double lon1 = Math.toRadians(lngPoint);

        double  lat2 = Math.asin(Math.sin(lat1) * Math.cos(d / R) +
                Math.cos(lat1) * Math.sin(d / R) * Math.cos(brng));

        double lon2 = lon1 + Math.atan2(Math.sin(brng) * Math.sin(d / R) * Math.cos(lat1),
                Math.cos(d / R) - Math.sin(lat1) * Math.sin(lat2));
        lat2 = Math.toDegrees(lat2);
        lon2 = Math.toDegrees(lon2);
        return new LatLng(lat2, lon2);
    }
}
