/*
 * Sends the user to this app's own store listing through a market URI built from the running
 * package name.
 */
package sweetedge.default_package;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PRateShareETC {

    /**
     * Opens this app's page in the store.
     */
    public static void rate(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
