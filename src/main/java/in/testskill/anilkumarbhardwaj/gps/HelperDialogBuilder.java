package in.testskill.anilkumarbhardwaj.gps;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;

public class HelperDialogBuilder {

    /**
     * Shows a confirmation dialog. The icon is the "delete" drawable looked up by name; if no such
     * drawable exists, getIdentifier returns 0 and no icon is shown.
     */
    public static void DeleteBuilder(Context context,int ItemID)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        int resID = context.getResources().getIdentifier("delete", "drawable", context.getPackageName());
        alertDialog.setIcon(resID);
        alertDialog.setTitle("Point");
        alertDialog.setMessage(Html.fromHtml("Are you sure you want to delete this item?"));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                    }
                });
        alertDialog.show();
    }

}
