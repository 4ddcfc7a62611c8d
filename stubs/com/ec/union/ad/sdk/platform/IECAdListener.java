package com.ec.union.ad.sdk.platform;

/** Stand-in for the ECUnion SDK's ad callbacks. */
public interface IECAdListener {
    void onAdShow();

    void onAdFailed(ECAdError error);

    void onAdReady();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
