// Stand-in for the ad SDK's native ad (the ad service is not rebuilt here): a load answers with
// the served ad data, or fails with no fill.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;

import java.util.Collections;

public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        MobAdManager.getInstance().answer(posId, ad -> listener.onAdSuccess(Collections.singletonList(ad)),
                listener::onAdFailed);
    }

    public void destroyAd() {
        MobAdManager.getInstance().events.add("destroy " + posId);
    }
}
