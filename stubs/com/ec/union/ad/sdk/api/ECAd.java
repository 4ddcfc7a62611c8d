package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Stand-in for the ECUnion SDK's ad; no ad network is reached. Every ad fills at once and the
 * player closes the full-screen kinds right after they show. Each call is logged with the kind.
 */
public class ECAd {
    private static final String TAG = ECAd.class.getSimpleName();
    /** No fill: off unless a test sets it; loadAd and showAd then answer onAdFailed. */
    public static boolean noFill = false;
    /** The player closes the reward video before the reward: off unless a test sets it. */
    public static boolean closedBeforeReward = false;

    private final IECAdListener listener;
    private final ECAdType type;
    private boolean ready;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.listener = listener;
        this.type = type;
        log("created");
    }

    public void loadAd(String id) {
        log("loadAd " + id);
        if (noFill) {
            listener.onAdFailed(new ECAdError(type + " no fill for " + id));
            return;
        }
        ready = true;
        listener.onAdReady();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        log("showAd " + id);
        if (noFill) {
            listener.onAdFailed(new ECAdError(type + " no fill for " + id));
            return;
        }
        listener.onAdShow();
        if (type == ECAdType.REWARDVIDEO && !closedBeforeReward) {
            listener.onAdReward();
        }
        if (type == ECAdType.INTERSTITIAL || type == ECAdType.FULLVIDEO || type == ECAdType.REWARDVIDEO) {
            ready = false;
            listener.onAdDismissed();
        }
    }

    public void setVisibility(boolean visible) {
        log("setVisibility " + visible);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged " + newConfig);
    }

    private void log(String call) {
        Log.i(TAG, type + " " + call);
    }
}
