/*
 * Checks GameMainActivity's start, sign-in, billing, analytics, quit key, lifecycle forwarding and
 * meta-data lookup under Robolectric. Each result is judged from the lines logged by ECUnionSDK,
 * ECAd and the activity. setUp launches the activity the way the launcher intent would, and keeps
 * the controller for tests that drive more lifecycle steps. GameMainActivityAdTest reuses launch
 * and logs, so any change to those two helpers affects both classes.
 */
package com.ks.game.gmbj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAdType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Start, account, billing, analytics, quit, lifecycle and meta-data of GameMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    private ActivityController<GameMainActivity> controller;
    private GameMainActivity activity;

    /** The host launches the activity that the manifest names as the launcher. */
    static ActivityController<GameMainActivity> launch() {
        // The test fails unless the manifest names GameMainActivity as the launcher. With no
        // launch intent, the intent is null and getComponent throws.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GameMainActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(GameMainActivity.class, intent).setup();
    }

    /**
     * Keeps only the message text, in logging order, so callers can use equals, contains and
     * subList on it.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static void assertEachAdLogged(String call) {
        List<String> ad = logs("ECAd");
        // The activity must hold an ad of every ECAdType kind and pass the call to each one. The
        // failure message names the kind and call that are missing.
        for (ECAdType kind : ECAdType.values()) {
            assertTrue(kind + " " + call, ad.contains(kind + " " + call));
        }
    }

    @Before
    public void setUp() {
        controller = launch();
        activity = controller.get();
    }

    @Test
    public void start() {
        assertSame(activity, GameMainActivity.mGameMainActivity);
        // The SDK must be handed this very activity, which is compared through its toString text.
        assertTrue(logs("ECUnionSDK").contains("onMainActivityCreate " + activity));
        assertEachAdLogged("created");
        List<String> own = logs("GameMainActivity");
        // The SDK's login answers with a guest. The activity logs the success text, with its
        // trailing space, and the UserInfo text as two separate lines, and both are matched
        // exactly.
        assertTrue(own.contains("login onSuccess "));
        assertTrue(own.contains("UserInfo{userId=guest, userName=Guest}"));
        // The start and resume that setup ran must reach the SDK and every ad.
        assertTrue(logs("ECUnionSDK").containsAll(List.of("onStart", "onResume")));
        assertEachAdLogged("onStart");
        assertEachAdLogged("onResume");
    }

    @Test
    public void payHandsTheSdkTest1AndANewOrderIdAndLogsTheUnpaidAnswer() {
        GameMainActivity.pay();
        GameMainActivity.pay();
        // matches() needs the whole line, so the pay code must be exactly test1 and the order id
        // exactly 22 digits.
        Pattern sent = Pattern.compile("pay payCode=test1 cpOrderId=(\\d{22})");
        List<String> orderIds = new ArrayList<String>();
        for (String message : logs("ECUnionSDK")) {
            Matcher matcher = sent.matcher(message);
            if (matcher.matches()) {
                orderIds.add(matcher.group(1));
            }
        }
        assertEquals(2, orderIds.size());
        // Order ids must differ even when the two calls are made back to back.
        assertNotEquals(orderIds.get(0), orderIds.get(1));
        // ECUnionSDK fails every payment with a message that names the order. Using the second id
        // ties the logged answer to the latest order.
        assertTrue(logs("GameMainActivity").contains("pay onFailure errMsg=unpaid: billing is unavailable for payCode test1, order "
                + orderIds.get(1)));
    }

    @Test
    public void missingOrdersSubscriptionsAndSpecialAreaReachTheSdk() {
        GameMainActivity.checkMissingOrders();
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        GameMainActivity.jumpSpecialArea();
        // Only the missing-order check is followed through to the activity's callback; the other
        // three calls are checked by the SDK's own lines.
        assertTrue(logs("GameMainActivity").contains("checkMissingOrders onFailure errMsg=no missing orders: nothing was bought"));
        assertTrue(logs("ECUnionSDK").containsAll(List.of("querySubscriptionStatus: no subscriptions",
                "querySubscriptionRecords: no subscriptions", "jumpSpecialArea")));
    }

    @Test
    public void analyticsHandTheSdkTheEventIdAndValue() {
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("level_start");
        GameMainActivity.onEventObject("level_end");
        GameMainActivity.onEventValue("coins", 42);
        List<String> sdk = logs("ECUnionSDK");
        // Counting back from the end assumes each of the four calls logs exactly one SDK line and
        // that nothing is logged after them. The report's map must carry a roleId key.
        assertTrue(sdk.get(sdk.size() - 4).startsWith("reportUserGameInfoData {"));
        assertTrue(sdk.get(sdk.size() - 4).contains("roleId="));
        // The map text shows onEventObject is handed ss=1 and onEventValue an empty map.
        assertEquals(List.of("onEvent level_start", "onEventObject level_end {ss=1}", "onEventValue coins {} 42"),
                sdk.subList(sdk.size() - 3, sdk.size()));
    }

    @Test
    public void backKeyDownOpensTheQuitDialogAndCancelKeepsTheGame() {
        // A back key down is consumed (true) and opens the dialog built by the SDK's quit.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancel reaches the quit listener's onCancel. Idling the main looper runs any work it
        // posted before the checks.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void otherKeysAndTheBackKeysUpEventGoToSuper() {
        // A back key up, or any other key, must neither open a dialog nor call quit.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(logs("ECUnionSDK").contains("quit"));
    }

    @Test
    public void lifecycleReachesTheSdkAndEachAd() {
        // Restarting from stopped passes onRestart; start and resume were already logged at
        // launch.
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent("com.ks.game.gmbj.AGAIN"));
        controller.saveInstanceState(new Bundle());
        // The copy keeps the current configuration and changes only the orientation.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        Intent request = new Intent("com.ks.game.gmbj.PICK");
        activity.startActivityForResult(request, 7);
        // Result code 3 and its data go back to the request started above, so the activity's
        // onActivityResult sees request code 7.
        shadowOf(activity).receiveResult(request, 3, new Intent("com.ks.game.gmbj.PICKED"));
        // Called directly with the camera permission granted (0 is PERMISSION_GRANTED).
        activity.onRequestPermissionsResult(9, new String[] {"android.permission.CAMERA"}, new int[] {0});
        controller.pause().stop().destroy();

        List<String> sdk = logs("ECUnionSDK");
        assertTrue(sdk.containsAll(List.of("onPause", "onStop", "onRestart", "onDestroy",
                "onRequestPermissionsResult 9 [android.permission.CAMERA] [0]")));
        assertTrue(sdk.stream().anyMatch(m -> m.startsWith("onNewIntent Intent { act=com.ks.game.gmbj.AGAIN")));
        assertTrue(sdk.stream().anyMatch(m -> m.startsWith("onActivityResult 7 3 Intent { act=com.ks.game.gmbj.PICKED")));
        // These five must also reach every ad. onSaveInstanceState is checked only on the ads, and
        // activity and permission results only on the SDK.
        for (String call : new String[] {"onPause", "onStop", "onRestart", "onDestroy", "onSaveInstanceState"}) {
            assertEachAdLogged(call);
        }
        List<String> ad = logs("ECAd");
        for (ECAdType kind : ECAdType.values()) {
            assertTrue(ad.stream().anyMatch(m -> m.startsWith(kind + " onNewIntent Intent { act=com.ks.game.gmbj.AGAIN")));
            // The ad's configuration line must carry the landscape orientation as " land ".
            assertTrue(ad.stream().anyMatch(m -> m.startsWith(kind + " onConfigurationChanged ") && m.contains(" land ")));
        }
    }

    @Test
    public void metaDataFollowsTheRulesOfItsComment() {
        Context context = RuntimeEnvironment.getApplication();
        // With no meta-data set, a null context, or an empty key, the result is the empty string,
        // not the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(context, "channel", "def"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "channel", "def"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(context, "", "def"));

        Bundle metaData = new Bundle();
        metaData.putString("channel", "google");
        metaData.putString("empty", "");
        metaData.putInt("number", 123);
        // Replaces the application's meta-data as the package manager reports it, so later lookups
        // see this bundle.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("google", GameMainActivity.getMetaDataFromApplication(context, "channel", "def"));
        // Once meta-data exists, an empty value or a missing key gives the default, and an int
        // comes back as its decimal text.
        assertEquals("def", GameMainActivity.getMetaDataFromApplication(context, "empty", "def"));
        assertEquals("123", GameMainActivity.getMetaDataFromApplication(context, "number", "def"));
        assertEquals("def", GameMainActivity.getMetaDataFromApplication(context, "missing", "def"));
    }
}
