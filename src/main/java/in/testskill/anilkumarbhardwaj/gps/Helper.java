/*
 * Acts as a single shared object that holds mutable state: the current position as strings, a
 * device id, a walk flag, a route id and an area. It also offers Android UI and intent helpers for
 * rating the app, sending feedback or error mail, sharing the store link by SMS, showing toasts,
 * building a progress dialog and checking the mock-location setting. Its two name-input dialogs
 * save either a favourite location or a route through SQLiteHelper. The location dialog reads
 * MyPositionLat and MyPositionLong from the singleton when "Add" is pressed, so other code must
 * set them before the user confirms.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class Helper {
    /**
     * Latitude and longitude are kept as strings because that is the form
     * ShowInputDialogForLocation passes straight to insertMyLocation.
     */
    public String MyPositionLat;
    public String MyPositionLong;
    public String DeviceID="";
    public boolean isWalk=false;
    /**
     * The route id is held as a string here, while HelperSharedPreferences stores RouteID as an
     * int with a default of 0.
     */
    public String RouteID="0";
    public double Area;
    // static members
    private static Helper ourInstance = new Helper();
    /**
     * The instance is created eagerly when the class loads, and the private constructor blocks any
     * other instance, so every caller reads and writes the same fields.
     */
    public static Helper getInstance() {
        return ourInstance;
    }
    private Helper() {

    }

    /**
     * Opens the app's store page through the market: scheme. If launching that throws, for example
     * because no app handles the scheme, it opens the web store URL for the same package instead.
     * An exception from the fallback launch is not caught here and reaches the caller.
     */
    public void RateMe(Context context)
    {
        // Declared outside the try so the catch block can build the fallback URL from it.
        String packageName="";
        try
        {
            packageName=context.getApplicationContext().getPackageName();
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // Keep the market page out of the back stack so that pressing back returns to the app.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e)
        {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
        }
    }
    /**
     * Builds an ACTION_SEND intent typed message/rfc822 so the chooser offers mail apps. Because
     * setType clears any data set before it, the mailto URI is dropped and the recipient comes
     * only from EXTRA_EMAIL. If no activity can handle the chooser, a toast is shown instead.
     */
    public void sendEmail(Context context)
    {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_TEXT,"GPS Go feedback");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: GPS Go");
            context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Works like sendEmail, but the body is the given error text and NEW_TASK is set on both
     * intents, so it can be started from a Context that is not an Activity.
     */
    public void sendErrorEmail(Context context,String error)
    {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK is required when the context is not an Activity; the chooser that is started carries it too.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_TEXT,error);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Error: GPS Go");
            context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client...").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shares the store link as the sms_body extra of an mms-sms typed intent. Any failure,
     * including no matching app, shows a toast rather than propagating.
     */
    public void SendSMS(Context context)
    {
        try {
            String packageName=context.getApplicationContext().getPackageName();
            String URl="http://play.google.com/store/apps/details?id="+packageName;
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", URl);
            sendIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(sendIntent);
        } catch (Exception e)
        {
            Toast.makeText(context, "Unable to send SMS.", Toast.LENGTH_LONG).show();
        }
    }

    public void ShowMessage(Context context,String msg)
    {
        Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
    }
    /**
     * Returns the dialog without showing it, so the caller must show and dismiss it. Because it is
     * not cancelable, back presses and outside touches do not close it.
     */
    public ProgressDialog InitialiseDialog(Context context)
    {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setTitle("");
        pd.setMessage("Loading....");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        return pd;
    }
    /**
     * Reads the secure ALLOW_MOCK_LOCATION setting. Any value other than the string "0" counts as
     * on.
     */
    public static boolean isMockSettingsON(Context context) {
        // returns true if mock location enabled, false if not enabled.
        if (Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION).equals("0"))
            return false;
        else
            return true;
    }
    /**
     * Shows a plain-text name prompt. On "Add" it saves the singleton's current position as a
     * favourite using a new SQLiteHelper. Any exception during the save becomes a toast.
     */
    public static void ShowInputDialogForLocation(final Context ctxDialog)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctxDialog);
        builder.setTitle("Enter Location Name");
        // Set up the input
        final EditText input = new EditText(ctxDialog);
        // Specify the type of input expected; plain text
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        // Set up the buttons
        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    // The name is trimmed before the empty check, so an input of "   " becomes ""
                    // and is saved as "No Name".
                    String Name=input.getText().toString().trim();
                    if(Name.length()<=0)
                    {
                        Name="No Name";
                    }
                    SQLiteHelper mySqLiteHelper = new SQLiteHelper(ctxDialog);
                    // The position is read when the button is pressed, not when the dialog opens.
                    mySqLiteHelper.insertMyLocation(Name,Helper.getInstance().MyPositionLat, Helper.getInstance().MyPositionLong,"addredd");
                }
                catch (Exception ex)
                {
                    Helper.getInstance().ShowMessage(ctxDialog,"Unable to add location in favourite list.");
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    /**
     * The marker list is captured by reference, so the route stores the markers as they stand when
     * "Add" is tapped. It is saved together with the current speed preference.
     */
    public static void ShowInputDialogForRoute(final Context ctxRouteDialog, final ArrayList<Marker> markerlist)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctxRouteDialog);
        builder.setTitle("Enter Location Name");
        // Set up the input
        final EditText input = new EditText(ctxRouteDialog);
        // Specify the type of input expected; plain text
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        // Set up the buttons
        builder.setPositiveButton("Add", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    String Name=input.getText().toString().trim();
                    if(Name.length()<=0)
                    {
                        Name="No Name";
                    }
                    SQLiteHelper mySqLiteHelper = new SQLiteHelper(ctxRouteDialog);
                    // The joystick speed setting is the route's walking speed.
                    mySqLiteHelper.insertMyRoute(Name,HelperSharedPreferences.GetSpeed(ctxRouteDialog),markerlist);
                }
                catch (Exception ex)
                {
                    Helper.getInstance().ShowMessage(ctxRouteDialog,"Unable to add location in favourite list.");
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
