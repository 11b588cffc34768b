/*
 * Checks AdConfig's rules through the default SharedPreferences under Robolectric. Stored ad ids
 * override the built-in defaults unless they are empty, a daily click cap blocks every branch, and
 * each branch code has its own show pattern.
 */
package videodownloader.free.downloader.com.downloaderone.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Same order as the keys array in the first test, so index i in both refers to one id.
     */
    private static String[] ids() {
        return new String[]{AdConfig.getAppId(), AdConfig.getOpenAdId(), AdConfig.getInterstitialAdId(),
                AdConfig.getExitAdId(), AdConfig.getVideoPlayAdId(), AdConfig.getTipAdId()};
    }

    @Test
    public void storedIdsOverrideTheDefaultsAndEmptyOnesFallBack() {
        String[] keys = {"a_id", "a_kai", "a_cha", "a_cha_eixt", "a_cha_videoplay", "a_cha_tip"};
        String[] defaults = ids();
        assertEquals("ca-app-pub-0000000000000000~0000000000", defaults[0]);

        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.putString(key, "stored " + key);
        }
        editor.commit();
        String[] stored = ids();
        for (int i = 0; i < keys.length; i++) {
            assertEquals("stored " + keys[i], stored[i]);
            // Empty strings go back through the same editor; the ids are then expected to fall
            // back to the defaults.
            editor.putString(keys[i], "");
        }
        editor.commit();
        assertArrayEquals(defaults, ids());
    }

    @Test
    public void clickCapBlocksEveryBranchForTheDay() {
        // Exactly maxAdClicks clicks are allowed: canClickAd stays true before each of them and
        // turns false after the last.
        for (int i = 0; i < AdConfig.maxAdClicks; i++) {
            assertTrue(AdConfig.canClickAd());
            AdConfig.incrementClickCount();
        }

        assertFalse(AdConfig.canClickAd());
        assertFalse(AdConfig.shouldShowAd(AdConfig.appExitBranchCode));
        // Even code 42, which the next test shows passes with no preference written, is blocked by
        // the cap.
        assertFalse(AdConfig.shouldShowAd(42));
        // All those clicks are kept in a single preference entry.
        assertEquals(1, prefs.getAll().size());
    }

    @Test
    public void branchCountersFollowMinMaxAndModulo() {
        assertTrue(AdConfig.shouldShowAd(42));
        assertTrue(prefs.getAll().isEmpty());

        // Logo is expected on calls 2, 5, 8 up to 20, every third call from the second; exit is
        // expected on calls 1 to 20 and not on the 21st.
        List<Integer> logoShows = Arrays.asList(2, 5, 8, 11, 14, 17, 20);
        for (int call = 1; call <= 21; call++) {
            assertEquals("logo call " + call, logoShows.contains(call),
                    AdConfig.shouldShowAd(AdConfig.logoBranchCode));
            assertEquals("exit call " + call, call <= 20,
                    AdConfig.shouldShowAd(AdConfig.appExitBranchCode));
        }
    }
}
