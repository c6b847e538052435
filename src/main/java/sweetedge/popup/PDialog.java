package sweetedge.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PDialog {

    /**
     * Two-button dialog. Both buttons go to the one listener, which tells them apart by
     * DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
     */
    public static void showSimple(Context context, DialogInterface.OnClickListener listener, String title, String message, String positive, String negative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, listener)
                .show();
    }
}
