/*
 * Static configuration and gatekeeping for when interstitial ads may be shown. Ad unit ids are
 * read from preferences and fall back to built-in defaults. Each call to shouldShowAd first checks
 * a per-day ad-click cap. It then raises a per-day counter for the given placement and lets the ad
 * through only on counts that fit that placement's min, max and modulo values. incrementClickCount
 * raises the same click counter that canClickAd reads, and it ends the process once the cap has
 * been passed.
 */
package videodownloader.free.downloader.com.downloaderone.model;

import android.text.TextUtils;

import com.debug.log.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import vid.snaptube.downloader.tube.video.downloader;

import videodownloader.free.downloader.com.downloaderone.utils.PreferenceUtils;
import videodownloader.free.downloader.com.downloaderone.utils.TimeUtils;

public class AdConfig {

    /**
     * Placement codes for shouldShowAd. Each code selects its own daily counter key and its own
     * min/max/modulo triple.
     */
    public static int appExitBranchCode = 1;
    public static int logoBranchCode = 2;
    public static int downClickCode = 3;
    public static int addTaskBranchCode = 4;
    public static int videoPlayBranchCode = 5;
    public static int fileManagerBranchCode = 6;

    public static int appExitMaxCount = 20;     // 显示广告最大的次数
    public static int appExitMinCount = 1;       // 显示广告的最小起始次数
    public static int appExitModulo = 1;  // 显示广告的系数 1表示显示广告；2表示每隔一次显示一次

    /**
     * For the logo placement, with min 2, modulo 3 and max 20, ads are allowed on daily counts 2,
     * 5, 8, 11, 14, 17 and 20.
     */
    public static int logoMaxCount = 20;
    public static int logoMinCount = 2;
    public static int logoModulo = 3;

    /**
     * A modulo of 1 allows every count from min through max, so here each of the first 20 daily
     * clicks passes.
     */
    public static int downClickMaxCount = 20;
    public static int downClickMinCount = 1;
    public static int downClickModulo = 1;

    public static int addTaskMaxCount = 20;
    public static int addTaskMinCount = 1;
    public static int addTaskModulo = 3;

    public static int videoPlayerMaxCount = 20;
    public static int videoPlayerMinCount = 2;
    public static int videoPlayerModulo = 3;

    public static int fileManagerMaxCount = 20;  // 最大次数
    public static int fileManagerMinCount = 2;   // 起始次数
    public static int fileManagerModulo = 3;    // 次数减去起始次数，得到一个相对值；这个系数就是对这个相对值取余；余数为0时显示广告

    public static String encodedText = "MSlicyaHR0cHM6Ly92aW1lby5jb20vM!?TE4MzMwNjg0";

    public static String parseEndpoint = "www.service.example/parse";

    public static String adUnitIdA = "ca-app-pub-0000000000000000/0000000001";
    public static String adUnitIdB ="ca-app-pub-0000000000000000/0000000002";
    public static String adUnitIdC = "ca-app-pub-0000000000000000/0000000003";

    public static String encodedValue="66mmcae1ff6c4ef392bb!?b56a!?338ee1cee65e27";

    public static long releaseTimestamp =  1543078888000L;

    /**
     * The daily ad-click cap shared by canClickAd and incrementClickCount.
     */
    public static int maxAdClicks = 5;

    public static int reserveCode4 = 4;
    public static int reserveCount1 = 1;
    public static int reserveCount2 = 1;
    public static int reserveCount3 = 3;
    public static int reserveCount5 = 1;
    public static int reserveCount6 = 1;
    public static int reserveCount7 = 1;
    public static int reserveCount8 = 1;
    public static int reserveCount9 = 1;
    public static int reserveCount10 = 0;

    public static int reserveMinOne = 1;
    public static int reserveMinTwo = 1;

/**
 * Reads the id stored under a_id, with a built-in default. A stored empty string also falls back
 * to that default, because getString returns the default only when the key is absent. The getters
 * below follow the same pattern, each with its own key and default.
 */
public static String getAppId(){
    String id = PreferenceUtils.getPreferences(downloader.appContext).getString("a_id","ca-app-pub-0000000000000000~0000000000");
    if (TextUtils.isEmpty(id)){
        id = "ca-app-pub-0000000000000000~0000000000";
    }
    return id;
}

    public static String getOpenAdId(){
        String id = PreferenceUtils.getPreferences(downloader.appContext).getString("a_kai","ca-app-pub-0000000000000000/0000000004");
        if (TextUtils.isEmpty(id)){
            id = "ca-app-pub-0000000000000000/0000000004";
        }
        return id;
    }

    public static String getInterstitialAdId(){
        String id = PreferenceUtils.getPreferences(downloader.appContext).getString("a_cha","ca-app-pub-0000000000000000/0000000005");
        if (TextUtils.isEmpty(id)){
            id = "ca-app-pub-0000000000000000/0000000005";
        }
        return id;
    }
    public static String getExitAdId(){
        String id = PreferenceUtils.getPreferences(downloader.appContext).getString("a_cha_eixt","ca-app-pub-0000000000000000/0000000006");
        if (TextUtils.isEmpty(id)){
            id = "ca-app-pub-0000000000000000/0000000006";
        }
        return id;
    }

    public static String getVideoPlayAdId(){
        String id = PreferenceUtils.getPreferences(downloader.appContext).getString("a_cha_videoplay","ca-app-pub-0000000000000000/0000000007");
        if (TextUtils.isEmpty(id)){
            id = "ca-app-pub-0000000000000000/0000000007";
        }
        return id;
    }
    public static String getTipAdId(){
        String id = PreferenceUtils.getPreferences(downloader.appContext).getString("a_cha_tip","ca-app-pub-0000000000000000/0000000008");
        if (TextUtils.isEmpty(id)){
            id = "ca-app-pub-0000000000000000/0000000008";
        }
        return id;
    }

    // 当天点击次数达到上限时退出应用
    public static void incrementClickCount() {
        // The check uses the value read before the increment. With maxAdClicks 5, the sixth call
        // of the day reads 5, stores 6 and calls System.exit(1).
        int clicks = PreferenceUtils.getInt(downloader.appContext, getTodayDate() + "ad_click_count", 0);
        PreferenceUtils.putInt(downloader.appContext, getTodayDate() + "ad_click_count", clicks + 1);

        if (clicks >= maxAdClicks) {
            System.exit(1);
        }
    }

    public static boolean canClickAd() {
        // Becomes false once five clicks are stored for today's date key. The key changes with the
        // date, so the count restarts each day.
        return PreferenceUtils.getInt(downloader.appContext, getTodayDate() + "ad_click_count", 0) < maxAdClicks;
    }

    public static String getTodayDate() {
        // A new SimpleDateFormat is built on each call, in the device's default time zone and
        // locale.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }


    public static boolean shouldShowAd(int adBranch) {
        // When the click cap has been reached, this returns before any placement counter is
        // touched, so blocked calls do not advance those counters.
        if (!canClickAd()){
            return false;
        }

        if (adBranch == appExitBranchCode) {
            String key = TimeUtils.getTodayString() + "cha_appexit";
            return checkDayLimit(key, appExitMinCount, appExitMaxCount, appExitModulo);
        } else if (adBranch == logoBranchCode) {
            String key = TimeUtils.getTodayString() + "cha_logo";
            return checkDayLimit(key, logoMinCount, logoMaxCount, logoModulo);
        } else if (adBranch == downClickCode) {
            String key = TimeUtils.getTodayString() + "cha_downclick";
            return checkDayLimit(key, downClickMinCount, downClickMaxCount, downClickModulo);
        } else if (adBranch == addTaskBranchCode) {
            String key = TimeUtils.getTodayString() + "cha_addtask";
            return checkDayLimit(key, addTaskMinCount, addTaskMaxCount, addTaskModulo);
        } else if (adBranch == videoPlayBranchCode) {
            String key = TimeUtils.getTodayString() + "cha_videoplayer";
            return checkDayLimit(key, videoPlayerMinCount, videoPlayerMaxCount, videoPlayerModulo);
        } else if (adBranch == fileManagerBranchCode) {
            String key = TimeUtils.getTodayString() + "cha_filemanager_back";
            return checkDayLimit(key, fileManagerMinCount, fileManagerMaxCount, fileManagerModulo);
        }

        // An unknown placement code is neither counted nor limited and always gets true here.
        return true;
    }

    private static boolean checkDayLimit(String key, int min, int max, int modulo) {
        int dayCount = PreferenceUtils.getInt(downloader.appContext, key, 0);
        // The incremented count is saved before any check, so every call counts toward the day's
        // total even when it returns false.
        dayCount = dayCount + 1;

        DebugLog.log(key + "dayCount = ", dayCount);

        PreferenceUtils.putInt(downloader.appContext, key, dayCount);

        if (dayCount > max) {
            DebugLog.log(key + "dayCount not allow 1 ");
            return false;
        }

        if (dayCount < min) {
            DebugLog.log(key + "dayCount  allow < ");
            return false;
        }

        // The first allowed count is min itself. For example, logo's count 2 returns true here
        // without reaching the modulo test.
        if (dayCount == min) {
            DebugLog.log(key + "dayCount  allow s ");
            return true;
        }

        // For min 2 and modulo 3, count 4 gives (4-2)%3 = 2 and is refused, while count 5 gives 0
        // and is allowed.
        if ((dayCount - min) % modulo != 0) {
            DebugLog.log(key + "dayCount not allow 2 ");
            return false;
        }

        return true;
    }
}
