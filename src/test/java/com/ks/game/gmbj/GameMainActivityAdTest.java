/*
 * Drives GameMainActivity's static ad entry points the way the game script calls them, and judges
 * each result only from log lines. ECAd logs "KIND call" under the tag ECAd, the activity logs its
 * own callbacks, and Cocos2dxJavascriptJavaBridge logs each script it is handed. setUp launches a
 * fresh activity and zeroes the two static video timestamps. Tests call resetThrottles again
 * mid-test to get past a throttle without waiting. tearDown clears the static ECAd switches that
 * some tests set to force a failed fill or an early close.
 */
package com.ks.game.gmbj;

import static com.ks.game.gmbj.GameMainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ec.union.ad.sdk.api.ECAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** The ads of GameMainActivity, called as the game script calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityAdTest {
    private GameMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // launch runs the full setup, so the ads already exist and have seen start and resume
        // before any test step.
        activity = GameMainActivityTest.launch().get();
        resetThrottles();
    }

    /**
     * Writes 0 into both fields by reflection, and the null receiver works only because they are
     * static. A renamed field makes getDeclaredField throw NoSuchFieldException, failing every
     * test here in setUp.
     */
    private static void resetThrottles() throws Exception {
        // The video throttles are static and use the real clock: each test starts as a new process.
        for (String name : new String[] {"mFullVideoTime", "mRewardVideoTime"}) {
            Field field = GameMainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
    }

    /**
     * The switches are static, so leaving them set would keep forcing failures or early closes in
     * later tests.
     */
    @After
    public void tearDown() {
        ECAd.noFill = false;
        ECAd.closedBeforeReward = false;
    }

    /**
     * Counts only lines equal to the whole message, so a line with extra text does not count.
     */
    private static int count(String tag, String message) {
        return Collections.frequency(logs(tag), message);
    }

    /** The SDK finishes loading the ad held in the activity's field. */
    private void finishLoading(String field, String id) throws Exception {
        // The field must be declared on GameMainActivity itself. Calling loadAd on the activity's
        // own instance makes ECAd log the load and call its listener's onAdReady at once, unless
        // noFill is set.
        Field ad = GameMainActivity.class.getDeclaredField(field);
        ad.setAccessible(true);
        ((ECAd) ad.get(activity)).loadAd(id);
    }

    /**
     * showAd on the 1st and 6th call with true and not between; every call applies visibility; a
     * call with false leaves the count alone; set…Show is applied again when the ad is ready.
     */
    private void checkVisibility(String kind, Consumer<Boolean> showForVisibility, Consumer<Boolean> setShow,
            String field, String id) throws Exception {
        String shown = kind + " showAd " + id;
        showForVisibility.accept(true);
        assertEquals(1, count("ECAd", shown));
        showForVisibility.accept(false);
        // A false call only hides, and nothing is logged after the hide.
        assertEquals(kind + " setVisibility false", last());
        // These are true calls two to five; the false call is not numbered, so the next true call
        // is the sixth.
        for (int i = 2; i <= 5; i++) {
            showForVisibility.accept(true);
        }
        assertEquals(1, count("ECAd", shown));
        // Every true call applied visibility, including the first one that also showed.
        assertEquals(5, count("ECAd", kind + " setVisibility true"));
        showForVisibility.accept(true);
        assertEquals(2, count("ECAd", shown));

        setShow.accept(false);
        assertEquals(kind + " setVisibility false", last());
        finishLoading(field, id);
        // loadAd logs its own line first, so a hide being newest again means the ready callback
        // re-applied the stored hidden state.
        assertEquals(kind + " setVisibility false", last());
    }

    /**
     * If nothing was logged under ECAd, get(-1) throws IndexOutOfBoundsException.
     */
    private static String last() {
        List<String> ad = logs("ECAd");
        return ad.get(ad.size() - 1);
    }

    @Test
    public void banner() throws Exception {
        checkVisibility("BANNER", GameMainActivity::showBannerAdForVisibility, GameMainActivity::setBannerShow,
                "bannerAd", "100000391");
    }

    @Test
    public void feed() throws Exception {
        checkVisibility("FEED", GameMainActivity::showFeedAdForVisibility, GameMainActivity::setFeedShow,
                "feedAd", "100000388");
    }

    @Test
    public void infeed() throws Exception {
        checkVisibility("INFEED", GameMainActivity::showInfeedAdForVisibility, GameMainActivity::setInfeedShow,
                "infeedAd", "");
    }

    /**
     * ECAd calls onAdShow inside showAd, so the activity's callback line is logged before the call
     * returns.
     */
    @Test
    public void interstitialShowsWithItsId() {
        GameMainActivity.showInterstitialAd();
        assertEquals(1, count("ECAd", "INTERSTITIAL showAd 100000390"));
        assertEquals(1, count("GameMainActivity", "interstitial onAdShow"));
    }

    @Test
    public void fullVideoLoadsWhenNotReadyThrottlesAndLoadsTheNextAfterADismissal() throws Exception {
        GameMainActivity.showFullVideoAd();
        GameMainActivity.showFullVideoAd();
        // ECAd makes the ad ready inside loadAd, so a second call that neither shows nor loads was
        // held back by the throttle.
        assertEquals(1, count("ECAd", "FULLVIDEO loadAd 100000392"));
        assertEquals(0, count("ECAd", "FULLVIDEO showAd 100000392"));

        resetThrottles();
        GameMainActivity.loadFullVideoAd();
        GameMainActivity.showFullVideoAd();
        assertEquals(1, count("GameMainActivity", "fullVideo onAdShow"));
        List<String> ad = logs("ECAd");
        // ECAd dismisses a full video inside showAd, so the loadAd right after the show is the
        // next ad being loaded on dismissal.
        assertEquals(List.of("FULLVIDEO showAd 100000392", "FULLVIDEO loadAd 100000392"),
                ad.subList(ad.size() - 2, ad.size()));
    }

    @Test
    public void rewardVideoRewardsCancelsThrottlesAndLoadsTheNext() throws Exception {
        String bridge = "Cocos2dxJavascriptJavaBridge";
        GameMainActivity.showRewardVideoAd();
        // The ad is not ready yet, so the script gets the cancel callback and a load starts.
        assertEquals(1, count(bridge, "evalString window.onCloseVideoCancelCb()"));
        assertEquals(1, count("ECAd", "REWARDVIDEO loadAd 100000389"));

        GameMainActivity.showRewardVideoAd();
        // Inside the throttle the script gets the loading callback and nothing shows, even though
        // the ad is ready by now.
        assertEquals(1, count(bridge, "evalString window.onCloseVideoLoading()"));
        assertEquals(0, count("ECAd", "REWARDVIDEO showAd 100000389"));

        resetThrottles();
        GameMainActivity.showRewardVideoAd();
        // Once the throttle is cleared, the ready ad shows. ECAd rewards before it dismisses, so
        // the script gets the finish callback, and the dismissal raises the load count to 2.
        assertEquals(1, count(bridge, "evalString window.onCloseVideoFinishCb()"));
        assertEquals(2, count("ECAd", "REWARDVIDEO loadAd 100000389"));
    }

    @Test
    public void aFailedRewardVideoSendsCancel() {
        ECAd.noFill = true;
        GameMainActivity.loadRewardVideoAd();
        // Comparing the whole bridge log proves the failure sends cancel and nothing else.
        assertEquals(List.of("evalString window.onCloseVideoCancelCb()"), logs("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void closingTheRewardVideoBeforeTheRewardSendsCancelOnlyThen() throws Exception {
        GameMainActivity.loadRewardVideoAd();
        ECAd.closedBeforeReward = true;
        // ECAd shows and dismisses without onAdReward here, so only cancel reaches the script.
        GameMainActivity.showRewardVideoAd();
        assertEquals(List.of("evalString window.onCloseVideoCancelCb()"), logs("Cocos2dxJavascriptJavaBridge"));

        ECAd.closedBeforeReward = false;
        resetThrottles();
        // The earlier dismissal already loaded the next ad, so this show rewards. The log gains
        // only finish, which means a dismissal after a reward sends no cancel.
        GameMainActivity.showRewardVideoAd();
        assertEquals(List.of("evalString window.onCloseVideoCancelCb()", "evalString window.onCloseVideoFinishCb()"),
                logs("Cocos2dxJavascriptJavaBridge"));
    }
}
