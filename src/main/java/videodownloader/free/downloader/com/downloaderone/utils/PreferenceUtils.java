/*
 * Reads and writes ints in the default SharedPreferences, fetched anew on each call.
 */
package videodownloader.free.downloader.com.downloaderone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's default SharedPreferences. */
public class PreferenceUtils {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background; getInt then returns
        // defValue only for an absent key.
        getPreferences(context).edit().putInt(key, value).apply();
    }
}
