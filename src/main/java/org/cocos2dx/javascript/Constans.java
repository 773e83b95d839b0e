package org.cocos2dx.javascript;

/**
 * Keys and ad position ids. These are placeholders: put the ones the game center and the ad
 * platform give the game here. An empty native banner or native icon id turns that ad off.
 */
public class Constans {
    public static final String SDK_secret = "placeholder-sdk-secret";
    public static final String AD_APPID = "placeholder-app-id";
    /**
     * The tests key what the stub network serves by these ids, so each id must differ from all the
     * others.
     */
    public static final String AD_BANNER_ID = "placeholder-banner-id";
    public static final String AD_INTERSTIAL_ID = "placeholder-interstitial-id";
    public static final String AD_VIDEO_ID = "placeholder-video-id";
    public static final String AD_NATIVE_ID = "placeholder-native-id";
    public static final String AD_NativeBANNER_ID = "placeholder-native-banner-id";
    public static final String AD_NativeICON_ID = "placeholder-native-icon-id";
}
