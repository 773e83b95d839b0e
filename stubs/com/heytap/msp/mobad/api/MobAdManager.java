// Stand-in for the ad SDK's manager (the ad service is not rebuilt here). What the network serves
// for each position id is set in SERVED by the caller; with nothing set, a load fails (no fill).
// Answers come later on the main thread, never inside loadAd(). destroyAd() and exit are recorded.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class MobAdManager {
    public static final int NO_FILL = 1001;
    /** Position id to the ad served for it; each load gets a new one. */
    public static final Map<String, Supplier<INativeAdvanceData>> SERVED = new HashMap<>();
    private static final MobAdManager INSTANCE = new MobAdManager();

    /** "destroy " + position id for each destroyed ad, "exit" for each exit, in order. */
    public final List<String> events = new ArrayList<>();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
    }

    public void exit(Context context) {
        events.add("exit");
    }

    /** Answers a load of posId later on the main thread: with the served ad, or with no fill. */
    public void answer(String posId, Consumer<INativeAdvanceData> onServed, BiConsumer<Integer, String> onFailed) {
        Supplier<INativeAdvanceData> served = SERVED.get(posId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (served == null) {
                onFailed.accept(NO_FILL, "no fill: " + posId);
            } else {
                onServed.accept(served.get());
            }
        });
    }
}
