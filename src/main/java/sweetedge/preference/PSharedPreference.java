/*
 * Typed get and set helpers over SharedPreferences, each opening the store through get with
 * MODE_PRIVATE. A getter returns its default when the key was never set.
 */
package sweetedge.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in one preferences file of the app.
 */
public class PSharedPreference {
    static final String PREF_NAME = "sweetedge";

    static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getInteger(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a get
     * that follows sees the new value.
     */
    public static void setInteger(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
