// Stand-in for the ad SDK's interstitial (the ad service is not rebuilt here): a served one is
// ready once loaded; showAd() shows it as a dialog, and dismissing that reports onAdClose.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.app.AlertDialog;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private IInterstitialAdListener listener;
    private INativeAdvanceData loaded;
    private AlertDialog dialog;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.getInstance().answer(posId, ad -> {
            loaded = ad;
            listener.onAdReady();
        }, listener::onAdFailed);
    }

    public void showAd() {
        if (loaded == null) {
            return;
        }
        dialog = new AlertDialog.Builder(activity).setMessage(loaded.getTitle()).create();
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        loaded = null;
        listener.onAdShow();
    }

    public void destroyAd() {
        if (dialog != null) {
            dialog.dismiss();
        }
        MobAdManager.getInstance().events.add("destroy " + posId);
    }
}
