package sweetedge.statusbar;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class PStatusBar {

    /**
     * Status bar colours exist from API 21; older devices keep theirs.
     */
    public static void changeColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
