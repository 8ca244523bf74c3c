/*
 * Static helpers that check whether a given Service class is running and start a service with a
 * ServiceState extra stored under STATE_KEY.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.ServiceState;

public class ServiceHelper {

    public static final String STATE_KEY = "SERVICE_STATE";

    public static boolean isService(Context _context, Class<?> _service) {
        ActivityManager manager = (ActivityManager) _context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(50)) {
            // Only the first 50 running services reported by the system are checked, matched by
            // fully qualified class name.
            if (_service.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void exec(Context _context, Class<?> _service,
                            ServiceState _state) {
        Intent i = new Intent(_context, _service);
        i.putExtra(STATE_KEY, _state);
        _context.startService(i);
    }
}
