/*
 * Applies a font loaded from the app's assets to one text view, or to every view in an array.
 */
package sweetedge.decoration;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class PSetTypeface {

    /**
     * font is a file name under assets, e.g. "ios.ttf".
     */
    public static void setTextView(Context context, TextView textView, String font) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
    }

    public static void setTextViewBulk(Context context, TextView[] textViews, String font) {
        for (TextView textView : textViews) {
            // Each view gets its own loaded typeface, because setTextView reads the asset again on
            // every call.
            setTextView(context, textView, font);
        }
    }
}
