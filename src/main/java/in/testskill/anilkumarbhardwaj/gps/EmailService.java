/*
 * Opens a mail app to send feedback: a SENDTO intent with a mailto URI carries the fixed address,
 * the subject and a body ending with the device model and Android release.
 */
package in.testskill.anilkumarbhardwaj.gps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class EmailService {

    private static final String EMAIL = "feedback@example.com";
    private static final String SUBJECT = "GPS Go : Feedback";

    public static void SendEmail(Context context) {
        String deviceinfo = "Device Info \n"+ " Device : "+ Build.MODEL + "\n" +  "Android : " + Build.VERSION.RELEASE + "\n------------\n\n";
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"+ EMAIL +"?subject="+SUBJECT+"&body= Type Here" + Uri.encode(deviceinfo)));
        // Needed when the caller's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
