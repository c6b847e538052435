/*
 * Shows a short-duration toast with the given text in the given context.
 */
package sweetedge.popup;

import android.content.Context;
import android.widget.Toast;

public class PToast {

    public static void showT(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
