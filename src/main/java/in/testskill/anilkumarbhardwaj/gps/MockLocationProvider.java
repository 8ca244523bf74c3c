/*
 * Feeds mock positions into Android's location system through the test provider named by
 * orgLocProvider. The constructor gets the LocationManager and calls addProvider to register and
 * enable that test provider. pushLocation then builds a Location from a latitude, longitude and
 * bearing and sets it on that provider, and shutdown removes the provider again. Pushes work only
 * after the provider has been added. Errors while constructing or pushing are shown to the user
 * through Helper, while errors while adding or removing the provider are ignored.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;

public class MockLocationProvider {
    String providerName;
    Context ctx;
    // Provider whose locations are replaced by the mock ones.
    String orgLocProvider = "network";
    LocationManager lm;

    public MockLocationProvider(Context mContext) {

        try {
            ctx = mContext;
            lm = (LocationManager) ctx
                    .getSystemService(Context.LOCATION_SERVICE);
            addProvider();
        } catch (Exception ex) {
            Helper.getInstance().ShowMessage(ctx, ex.getMessage());
        }
    }

    public void pushLocation(double lat, double lon, float bearing) {
        try {
            Location mockLocation = new Location("1.2.7");
            mockLocation.setLatitude(lat);
            mockLocation.setLongitude(lon);
            mockLocation.setAltitude(0.0);
            // Altitude is fixed at zero and accuracy at one metre, and the time is taken at the
            // moment of the push.
            mockLocation.setAccuracy(1.0f);
            mockLocation.setTime(System.currentTimeMillis());
            // The elapsed-realtime timestamp exists only from API 17 on, so older devices get only
            // the wall-clock time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mockLocation
                        .setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            }
            mockLocation.setBearing(bearing);
            mockLocation.setProvider("gps");
            lm.setTestProviderLocation(orgLocProvider, mockLocation);
        } catch (Exception ex) {
            Helper.getInstance().ShowMessage(ctx, ex.getMessage());
        }
    }

    public void shutdown() {
        removeProvider();
    }

    public void removeProvider() {
        try {
            // Removal is tried only while the provider reports itself enabled, and any exception
            // is ignored.
            if (lm.isProviderEnabled(orgLocProvider)) {
                lm.removeTestProvider(orgLocProvider);
            }
        } catch (Exception e) {
            // error, though nothing to do here...
        }
    }

    public void addProvider() {
        try {
            // All seven capability flags are false, and the provider declares low power and fine
            // accuracy.
            lm.addTestProvider(orgLocProvider, false, false, false, false,
                    false, false, false, Criteria.POWER_LOW,
                    Criteria.ACCURACY_FINE);
            // Enabling is skipped when the provider is already enabled.
            if (!lm.isProviderEnabled(orgLocProvider)) {
                lm.setTestProviderEnabled(orgLocProvider, true);
            }
        } catch (Exception e) {
            // errors while registering the test provider are ignored
        }
    }
}
