/*
 * Hosts the Cocos game in an Android activity and bridges script-facing static calls to ECUnionSDK
 * for ads, login, payment, analytics, subscription queries and quitting. onCreate stores the
 * instance in a static field, which every static entry point dereferences. It then builds six ECAd
 * objects whose listeners report reward-video outcomes to script through evalString on the GL
 * thread and reload video ads after dismissal. Visibility requests for banner, feed and infeed ads
 * are stored in fields so each ad's onAdReady can reapply them. Every activity lifecycle callback
 * is forwarded to the SDK and to each ad that exists.
 */
package com.ks.game.gmbj;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameMainActivity extends AppActivity {
    private static final String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Set in onCreate and read by every static method, so those methods need onCreate to have run
     * first; a later onCreate replaces it with the newer instance.
     */
    public static GameMainActivity mGameMainActivity;

    /**
     * Each ad is created once in initAd and stays null until then, which is why every lifecycle
     * forwarder checks for null before calling it.
     */
    private ECAd bannerAd;
    private ECAd interstitialAd;
    private ECAd rewardVideoAd;
    private ECAd fullVideoAd;
    private ECAd infeedAd;
    private ECAd feedAd;
    /**
     * Last requested visibility and count of visible requests for the banner; the feed and infeed
     * pairs below follow the same pattern. Each flag is kept even while its ad object is missing.
     */
    private boolean mBannerIsShow = false;
    private long mBannerShowNum = 0;

    private boolean mFeedIsShow = false;
    private long mFeedShowNum = 0;
    private long mInfeedShowNum = 0;
    private boolean mInfeedIsShow;
    /** Set by the reward video's onAdReward; its dismissal reads and clears it. */
    private boolean mRewardVideoRewarded;

    /**
     * Time in milliseconds of the last accepted show request for each video type, shared by all
     * instances because the fields are static; zero means none yet and lets the first request
     * through the three-second throttle.
     */
    private static long mFullVideoTime;
    private static long mRewardVideoTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initAd and login because login hands this static reference to the SDK,
        // and it would still be unset otherwise.
        mGameMainActivity = this;

        ECUnionSDK.onMainActivityCreate(this);
        initAd();
        login();
    }

    /**
     * Builds each ad only while its field is null, so repeated calls keep the existing objects and
     * listeners. Banner, feed and infeed listeners reapply the stored visibility on onAdReady.
     * Reward and full video listeners start a reload after dismissal. The remaining callbacks only
     * log.
     */
    public void initAd() {
        if (bannerAd == null) {
            bannerAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "banner onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Applies the visibility last requested by script, so a show or hide that
                    // arrived before the banner was ready still takes effect once it is.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }

        if (interstitialAd == null) {
            interstitialAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "interstitial onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }

        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + error.toString());
                    // A failed reward video sends the cancel callback so the script stops waiting;
                    // evalString is posted to the GL thread, where the script engine runs.
                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.onCloseVideoCancelCb()");
                        }
                    });
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Closed before the reward: the cancel callback ends the script's wait.
                    if (!mRewardVideoRewarded) {
                        runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("window.onCloseVideoCancelCb()");
                            }
                        });
                    }
                    // Cleared so the next showing starts unrewarded, then a fresh load begins so
                    // the next showRewardVideoAd can find the ad ready.
                    mRewardVideoRewarded = false;
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd("100000389");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // Only this callback reports completion to script; a dismissal without it
                    // sends the cancel callback.
                    mRewardVideoRewarded = true;
                    runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.onCloseVideoFinishCb()");
                        }
                    });
                }
            }, ECAdType.REWARDVIDEO);
        }

        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "fullVideo onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Loads the next full video right after dismissal, with the same string that
                    // loadFullVideoAd and showFullVideoAd pass.
                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("100000392");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }

        if (feedAd == null) {
            feedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "feed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // Same reapply step as the banner's onAdReady, here for the feed ad's stored
                    // flag.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }

        if (infeedAd == null) {
            infeedAd = new ECAd(this, new IECAdListener() {
                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdFailed(ECAdError error) {
                    Log.i(TAG, "infeed onAdFailed: " + error.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // Same reapply step, using the infeed visibility flag.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, ECAdType.INFEED);
        }
    }

    /**
     * Always records the visibility, but requests a new feed ad only on every fifth visible call.
     * The counter starts at 0, so visible calls 1, 6 and 11 show an ad, while calls 2 to 5 only
     * make the existing one visible. Hide calls never advance the counter.
     */
    public static void showFeedAdForVisibility(boolean visibility) {
        setFeedShow(visibility);
        if (visibility) {
            if (mGameMainActivity.mFeedShowNum % 5 == 0) {
                showFeedAd();
            }
            mGameMainActivity.mFeedShowNum++;
        }
    }

    public static void showFeedAd() {
        Log.i(TAG, "展示feed广告---->");
        if (mGameMainActivity.feedAd != null) {
            mGameMainActivity.feedAd.showAd("100000388");
        }
    }

    public static void setFeedShow(final boolean visible) {
        // Stored before the null check so the flag survives until feedAd exists and its onAdReady
        // reapplies it.
        mGameMainActivity.mFeedIsShow = visible;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + visible);
            mGameMainActivity.feedAd.setVisibility(visible);
        }
    }

    /**
     * Starts a load without showing anything; showFullVideoAd also loads on its own when the ad is
     * not ready.
     */
    public static void loadFullVideoAd() {
        if (mGameMainActivity.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("100000392");
        }
    }

    /**
     * Accepts at most one request per window longer than 3000 ms. With the last accepted call at
     * 10000, a call at 13000 is dropped because the difference must exceed 3000, and a call at
     * 13001 passes. The timestamp is updated before the ready check, so a not-ready attempt that
     * starts a load also blocks the next three seconds.
     */
    public static void showFullVideoAd() {
        long currentTimeMillis = System.currentTimeMillis();
        if (0 == mFullVideoTime || currentTimeMillis - mFullVideoTime > 3000) {
            mFullVideoTime = currentTimeMillis;
            if (mGameMainActivity.fullVideoAd != null) {
                if (mGameMainActivity.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mGameMainActivity.fullVideoAd.showAd("100000392");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    mGameMainActivity.fullVideoAd.loadAd("100000392");
                }
            }
        }
    }

    public static void loadRewardVideoAd() {
        if (mGameMainActivity.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("100000389");
        }
    }

    /**
     * Same three-second throttle as showFullVideoAd, but script always hears back. A throttled
     * call gets onCloseVideoLoading, and a not-ready ad gets the cancel callback plus a new load.
     * A shown ad reports later through its listener's reward or dismissal.
     */
    public static void showRewardVideoAd() {
        long currentTimeMillis = System.currentTimeMillis();
        if (0 == mRewardVideoTime || currentTimeMillis - mRewardVideoTime > 3000) {
            mRewardVideoTime = currentTimeMillis;
            if (mGameMainActivity.rewardVideoAd != null) {
                if (mGameMainActivity.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mGameMainActivity.rewardVideoAd.showAd("100000389");
                } else {
                    // Cancel is sent at once so the script does not wait for an ad that will not
                    // appear; the load below prepares one for a retry after the throttle window.
                    mGameMainActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("window.onCloseVideoCancelCb()");
                        }
                    });
                    Log.i(TAG, "reward video ad is not ready");
                    mGameMainActivity.rewardVideoAd.loadAd("100000389");
                }
            }
        } else {
            mGameMainActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("window.onCloseVideoLoading()");
                }
            });
        }
    }

    /**
     * Shows without an isReady check or throttle; the interstitial listener only logs the outcome.
     */
    public static void showInterstitialAd() {
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mGameMainActivity.interstitialAd.showAd("100000390");
        }
    }

    /**
     * Same every-fifth-visible-call pattern as showFeedAdForVisibility, counted with
     * mBannerShowNum.
     */
    public static void showBannerAdForVisibility(boolean visibility) {
        setBannerShow(visibility);
        if (visibility) {
            if (mGameMainActivity.mBannerShowNum % 5 == 0) {
                showBanner();
            }
            mGameMainActivity.mBannerShowNum++;
        }
    }

    public static void showBanner() {
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mGameMainActivity.bannerAd.showAd("100000391");
        }
    }

    public static void setBannerShow(final boolean visible) {
        // Stored before the null check for the same reason as in setFeedShow; the banner's
        // onAdReady reads it back.
        mGameMainActivity.mBannerIsShow = visible;
        if (mGameMainActivity.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + visible);
            mGameMainActivity.bannerAd.setVisibility(visible);
        }
    }

    /**
     * Same every-fifth-visible-call pattern, counted with mInfeedShowNum.
     */
    public static void showInfeedAdForVisibility(boolean visibility) {
        setInfeedShow(visibility);
        if (visibility) {
            if (mGameMainActivity.mInfeedShowNum % 5 == 0) {
                showInfeedAd();
            }
            mGameMainActivity.mInfeedShowNum++;
        }
    }

    public static void showInfeedAd() {
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mGameMainActivity.infeedAd.showAd("");
        }
    }

    public static void setInfeedShow(final boolean visible) {
        // Kept for the infeed listener's onAdReady, which reapplies it once the ad is ready.
        mGameMainActivity.mInfeedIsShow = visible;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + visible);
            mGameMainActivity.infeedAd.setVisibility(visible);
        }
    }

    /**
     * Each call builds a new order id from getOrderIdByTime and a fixed pay code. Success and
     * failure are only logged and cancel does nothing, so script is not told the outcome here.
     */
    public static void pay() {
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");
        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo info) {
                Log.i(TAG, "pay onSuccess " + info.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Builds a 22-character id: 17 characters of local time from the pattern, followed by five
     * zero-padded digits. A draw of -42 becomes 42 and prints as 00042. Ids from the same
     * millisecond differ only in this random suffix.
     */
    public static String getOrderIdByTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");

        SecureRandom secureRandom = new SecureRandom();
        int rand = secureRandom.nextInt() % 100000;
        // The remainder keeps the sign of nextInt, giving -99999 to 99999, so negating is enough.
        // Even Integer.MIN_VALUE yields -83648, which negates to 83648 without overflow.
        if (rand < 0) {
            rand = -rand;
        }

        return String.format("%s%05d", dateFormat.format(new Date()), rand);
    }

    /**
     * Results of the SDK's missing-order check are only logged here, whether success or failure.
     */
    public static void checkMissingOrders() {
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo info) {
                Log.i(TAG, "checkMissingOrders onSuccess " + info.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * Relies on the static instance, which onCreate sets before calling this. A null UserInfo is
     * skipped, and the user fields are read into locals only when the user id is non-empty.
     */
    public static void login() {
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo info) {
                Log.i(TAG, "login onSuccess ");
                if (info != null) {
                    Log.i(TAG, info.toString());
                    if (!TextUtils.isEmpty(info.getUserId())) {
                        String userId = info.getUserId();
                    }

                    if (!TextUtils.isEmpty(info.getUserId())) {
                        String userName = info.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    public static void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    public static void reportUserGameInfoData() {
        // Sends eight fixed keys to the SDK, each value taken from the matching local string at
        // call time.
        Map<String, String> mapData = new HashMap<String, String>();
        String roleId = ""; // 角色ID
        String roleName = ""; // 角色名
        String roleLevel = ""; // 角色等级
        String areaId = ""; // 区服ID
        String areaName = ""; // 区服名称
        String chapter = ""; // 地图章节
        String combatValue = ""; // 战斗力
        String pointValue = ""; // 积分值
        mapData.put("roleId", roleId);
        mapData.put("roleName", roleName);
        mapData.put("roleLevel", roleLevel);
        mapData.put("areaId", areaId);
        mapData.put("areaName", areaName);
        mapData.put("chapter", chapter);
        mapData.put("combatValue", combatValue);
        mapData.put("pointValue", pointValue);
        ECUnionSDK.reportUserGameInfoData(mGameMainActivity, mapData);
    }

    public static void onEvent(String eventId) {
        ECUnionSDK.onEvent(mGameMainActivity, eventId);
    }

    public static void onEventObject(String eventId) {
        // Attaches a one-entry map alongside the event id.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ss", "1");
        ECUnionSDK.onEventObject(mGameMainActivity, eventId, map);
    }

    public static void onEventValue(String eventId, int value) {

        // Passes an empty map together with the integer value.
        HashMap<String, String> eventValues = new HashMap<String, String>();
        ECUnionSDK.onEventValue(mGameMainActivity, eventId, eventValues, value);

    }

    public static void querySubscriptionStatus() {
        // Walks the returned list in order when it is not null, reading payCode, validity and both
        // times from each record; failures log the SDK's message.
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> records) {
                if (records != null) {
                    for (int i = 0; i < records.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = records.get(i);
                        String payCode = epSubscriptionInfo.getPayCode();
                        boolean subsValid = epSubscriptionInfo.isSubsValid();
                        long purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        long expirationDate = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    public static void querySubscriptionRecords() {
        // Same walk as querySubscriptionStatus, without reading the validity flag.
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> records) {
                if (records != null) {
                    for (int i = 0; i < records.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = records.get(i);
                        String payCode = epSubscriptionInfo.getPayCode();
                        long purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        long expirationDate = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    /**
     * Intercepts only the back key's ACTION_DOWN and hands it to the SDK quit flow. Returning true
     * stops that down event from reaching super. The matching ACTION_UP and all other keys go
     * through super as usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // On confirmation the activity is finished and the process is then ended
                    // outright; onCancel leaves the game running.
                    GameMainActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        // Forwards to the SDK first and then to each ad that initAd created; the same order and
        // null checks repeat in the lifecycle forwarders below.
        super.onStart();
        ECUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ECUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike the other forwarders, the SDK and ads are told before super.onDestroy runs, while
        // the activity is still intact.
        ECUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ECUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Each ad writes into the same bundle after the superclass has saved its state.
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the ads are given the new configuration, after the superclass handles it.
        super.onConfigurationChanged(newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the SDK after the superclass has processed them; the permission callback
        // below follows the same order.
        super.onActivityResult(requestCode, resultCode, data);
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Returns the empty string when context is null, key is empty, application info is null, or
     * any exception occurs, including an unknown package name or a null metaData bundle. A missing
     * key or an empty string value gives def. Any other value goes through String.valueOf, so an
     * Integer 5 becomes "5" and a Boolean true becomes "true".
     */
    public static String getMetaDataFromApplication(final Context context, final String key, final String def) {
        String value = "";
        if (context == null || TextUtils.isEmpty(key)) {
            return value;
        }

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) {
                return value;
            }

            final Object objValue = info.metaData.get(key);
            if (objValue == null) {
                value = def;
            } else if (objValue instanceof String) {
                value = ((String) objValue).isEmpty() ? def : String.valueOf(objValue);
            } else {
                value = String.valueOf(objValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
