/*
 * Provides static accessors over one private preferences file holding the joystick speed, refresh
 * rate, last latitude and longitude, walk flag and route id. Setters use commit, a synchronous
 * write. Getters return defaults when a key is missing: speed 10, refresh rate 100, empty latitude
 * and longitude strings, isWalk false and RouteID 0. SetLonglatvalues writes its four keys in a
 * single commit so they change together.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.content.Context;
import android.content.SharedPreferences;

public class HelperSharedPreferences {
    /**
     * All methods share this one file name.
     */
    private static String sharedPreferencesName = "MySettings";

    public static void SetSpeed(Context context, int speed)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // commit() blocks the calling thread until the write finishes, and its boolean result is
        // ignored.
        pref.edit().putInt("JoyStickSpeed", speed).commit();
    }
    /**
     * Returns 10 if reading throws, for example with a ClassCastException when the key holds a
     * non-int value.
     */
    public static int GetSpeed(Context context)
    {
        int speed =10;
        try
        {
            SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
            speed = pref.getInt("JoyStickSpeed", 10);
        } catch (Exception ex) {
        }

        return speed;

    }
    public static void SetRefreshRate(Context context, int val)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        pref.edit().putInt("RefreshRate", val).commit();
    }
    public static int GetRefreshRate(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return pref.getInt("RefreshRate", 100);
    }
    /**
     * Latitude and longitude are stored as strings, matching the string fields in Helper.
     */
    public static void SetLonglatvalues(Context context,String latitude,String Longitude,Boolean isWalk,int RouteID)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        pref.edit()
                .putString("Latitude",latitude)
                .putString("Longitude",Longitude)
                .putBoolean("isWalk",isWalk)
                .putInt("RouteID",RouteID)
                .commit();
    }
    public static String GetLatitude(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return pref.getString("Latitude","");
    }
    public static String Getlongitude(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return pref.getString("Longitude","");
    }
    public static boolean GetIsWalk(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return pref.getBoolean("isWalk",false);
    }
    public static int GetRouteID(Context context)
    {
        SharedPreferences pref = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return pref.getInt("RouteID",0);
    }

}
