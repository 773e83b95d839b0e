// Stand-in for what the ad SDK's banner and interstitial listeners share (the ad service is not
// rebuilt here).
package com.heytap.msp.mobad.api.listener;

public interface IAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String errMsg);

    void onAdFailed(int code, String msg);
}
