/*
 * Delegates to AdConfig.getTodayDate, so the two always give the same day string.
 */
package videodownloader.free.downloader.com.downloaderone.utils;

import videodownloader.free.downloader.com.downloaderone.model.AdConfig;

public class TimeUtils {

    /** Today's date, yyyy-MM-dd in the device's time zone: one key a day. */
    public static String getTodayString() {
        return AdConfig.getTodayDate();
    }
}
