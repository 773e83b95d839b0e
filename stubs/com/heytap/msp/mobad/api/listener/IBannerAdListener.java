// Stand-in for the ad SDK's banner listener (the ad service is not rebuilt here).
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener extends IAdListener {
}
