/*
 * Formats byte counts with 1024-based units.
 */
package videodownloader.free.downloader.com.downloaderone.utils;

import java.util.Locale;

public class SizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** A byte count as a readable size with its unit, such as "1.5 MB". */
    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        // Example: 1572864 bytes divides to 1536 KB, then to 1.5 MB; the loop stops below 1024 or
        // at TB.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Under 1024 the exact count prints without a decimal, such as 512 B.
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", size, UNITS[unit]);
    }
}
