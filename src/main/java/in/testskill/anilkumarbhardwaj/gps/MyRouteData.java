/*
 * Plain holder for one point of a stored route, as built by SQLiteHelper.getRouteInfo: a route ID,
 * the route name, the point's coordinates as strings, and a speed. All values come from the
 * constructor, which always overwrites the speed default of 5, and are read through
 * package-private getters.
 */
package in.testskill.anilkumarbhardwaj.gps;

public class MyRouteData {
    private int RouteID;
    private String LocationName;
    private String Latitude = "";
    private String longitude = "";
    private int Speed = 5;

    public MyRouteData(int _RouteID, String _LocationName, String _Latitude,
                       String _Longitude, int speed) {
        this.RouteID = _RouteID;
        this.Latitude = _Latitude;
        this.longitude = _Longitude;
        this.LocationName = _LocationName;
        this.Speed = speed;
    }

    int GetRouteID() {
        return RouteID;
    }

    String getLocationName() {
        return LocationName;
    }

    String getLatitude() {
        return Latitude;
    }

    String getLongitude() {
        return longitude;
    }

    int getSpeed() {
        return Speed;
    }

}
