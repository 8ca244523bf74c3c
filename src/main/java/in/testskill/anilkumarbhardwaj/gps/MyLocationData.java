/*
 * Plain holder for one saved place: an ID, a name, and latitude, longitude and address kept as
 * strings. Values are set once in the constructor and read through package-private getters. The
 * empty-string defaults are always overwritten, so a null argument stays null.
 */
package in.testskill.anilkumarbhardwaj.gps;

public class MyLocationData {
    private int ID;
    private String LocationName;
    private String Latitude = "";
    private String Longitude = "";
    private String Address = "";

    public MyLocationData(int _ID, String _LocationName, String _Latitude, String _Longitude,
                          String _Address) {
        this.ID = _ID;
        this.LocationName = _LocationName;
        this.Latitude = _Latitude;
        this.Longitude = _Longitude;
        this.Address = _Address;
    }

    int GetID() {
        return ID;
    }

    String getLocationName() {
        return LocationName;
    }

    String getLatitude() {
        return Latitude;
    }

    String getLongitude() {
        return Longitude;
    }

    String getAddress() {
        return Address;
    }

}
