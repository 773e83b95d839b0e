// Stand-in for the ad SDK's interstitial listener (the ad service is not rebuilt here).
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener extends IAdListener {
}
