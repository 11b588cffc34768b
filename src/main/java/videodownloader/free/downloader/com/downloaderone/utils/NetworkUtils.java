/*
 * Reads the active network from ConnectivityManager. Both checks answer false when there is no
 * active network, and isWifiConnected also needs it to be of type Wi-Fi, so mobile data gives
 * false.
 */
package videodownloader.free.downloader.com.downloaderone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which both callers test first.
        return manager.getActiveNetworkInfo();
    }
}
