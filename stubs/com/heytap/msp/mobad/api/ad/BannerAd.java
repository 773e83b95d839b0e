// Stand-in for the ad SDK's banner (the ad service is not rebuilt here): getAdView() gives a text
// view that a served banner fills with its title once loaded.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String posId;
    private final TextView adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new TextView(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        MobAdManager.getInstance().answer(posId, ad -> {
            adView.setText(ad.getTitle());
            listener.onAdReady();
            listener.onAdShow();
        }, listener::onAdFailed);
    }

    public void destroyAd() {
        MobAdManager.getInstance().events.add("destroy " + posId);
    }
}
