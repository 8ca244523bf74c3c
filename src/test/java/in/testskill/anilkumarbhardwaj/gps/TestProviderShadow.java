package in.testskill.anilkumarbhardwaj.gps;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Robolectric's LocationManager keeps no test providers; this host side gives them what Android
 * does: a test provider's pushed location is its last known location until the provider is removed.
 */
@Implements(LocationManager.class)
public class TestProviderShadow extends ShadowLocationManager {
    @Implementation
    protected void addTestProvider(String name, boolean requiresNetwork, boolean requiresSatellite, boolean requiresCell,
                                   boolean hasMonetaryCost, boolean supportsAltitude, boolean supportsSpeed,
                                   boolean supportsBearing, int powerRequirement, int accuracy) {
        setProviderEnabled(name, false);
    }

    @Implementation
    protected void setTestProviderEnabled(String provider, boolean enabled) {
        setProviderEnabled(provider, enabled);
    }

    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        simulateLocation(provider, location);
    }

    @Implementation
    protected void removeTestProvider(String provider) {
        setLastKnownLocation(provider, null);
        setProviderEnabled(provider, false);
    }
}
