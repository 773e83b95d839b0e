/*
 * Connects a Cocos2d-x JavaScript game to a game-center SDK (login, real-name age check, exit
 * flow, more-games page) and to an ad SDK (bottom banner, interstitial, reward video and three
 * native-ad slots), all through one lazily created singleton. The two init methods start each SDK
 * with a Context, and setAdActivity must then be called with the AppActivity before any other
 * call, because every ad, toast and view uses the static ADContext it stores. setAdActivity also
 * builds the native overlay views, starts login and schedules periodic native banner and icon
 * reloads. Results go back to script code only through toScript, which the reward video uses on
 * reward. The IsShowBanner flag links the flows: closing an interstitial or the large native ad
 * reveals the native banner when it is set.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.lwy.gdpmh.nearme.gamecenter.R;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOppoSdk {

    /**
     * Static activity that every ad, view and SDK call depends on; it stays null until
     * setAdActivity stores it.
     */
    private static AppActivity ADContext;
    private static MyOppoSdk instance;
    private InterstitialAd mInterstitialAd;
    /**
     * Replaced together with mBannerLayout by each showBanner call; the layout is the container
     * removed when the next banner is shown.
     */
    private BannerAd mBannerAd;
    private LinearLayout mBannerLayout;
    private RewardVideoAd mRewardVideoAd;
    private NativeAdvanceAd mNativeAd;
    private NativeAdvanceAd mNativeBannerAd;
    private NativeAdvanceAd mNativeIconAd;
    /**
     * Latest ad from the large native slot; showNativeAd renders it and its close button releases
     * it.
     */
    private INativeAdvanceData mINativeAdData;
    private INativeAdvanceData mINativeBannerAdData;
    private INativeAdvanceData mINativeIconAdData;
    private AQuery mAQuery;
    /**
     * Centered vertical column holding the inflated large native-ad layout; built once by
     * initNativeLayout.
     */
    private LinearLayout adMiniLayout;

    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取奖励";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取奖励";
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取奖励";
    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取奖励";
    private String mRewardTips;

    /**
     * Creates the single shared instance on first call, with no synchronization.
     */
    public static MyOppoSdk getInstance() {
        if (instance == null) {
            instance = new MyOppoSdk();
        }
        return instance;
    }


    /**
     * Starts the game-center SDK with the secret from Constans; its login, exit and info calls
     * below need this to have run.
     */
    public void initSDkInApp(Context context) {
        GameCenterSDK.init(Constans.SDK_secret, context);
    }

    /**
     * Hands exit to the game-center SDK, which calls back exitGame when exit goes ahead; the
     * callback ends the process and then tells the ad SDK to exit.
     */
    public void exitGame() {
        GameCenterSDK.getInstance().onExit(ADContext, new GameExitCallback() {
            @Override
            public void exitGame() {
                AppUtil.exitGameProcess(ADContext);
                exitMyAD();
            }
        });
    }

    public void moreGame() {
        Log.e("test", "moreGame");
        GameCenterSDK.getInstance().jumpLeisureSubject();
    }

    /**
     * Order matters here: the image loader is initialized before any native ad can call showImage,
     * and initNativeLayout adds the large native container, which showNativeAd later finds by id
     * in the activity.
     */
    public void setAdActivity(AppActivity context) {
        ADContext = context;

        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(ADContext);
        ImageLoader.getInstance().init(config);
        initNativeLayout();
        // Login starts here, so a failed login ends the process right after the activity is
        // registered.
        gameLogin();
        // Each native slot below returns early without building its view when its id constant is
        // empty.
        initNativeBanner();
        initNativeIcon();
    }

    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success three follow-up requests start at once without waiting for each other; on failure
     * the process is ended and the ad SDK told to exit, so play never continues without a login.
     */
    public void gameLogin() {
        GameCenterSDK.getInstance().doLogin(ADContext, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                doGetTokenAndSsoid();
                sendRoleInfo();
                getVerifiedInfo();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                AppUtil.exitGameProcess(ADContext);
                exitMyAD();
            }
        });
    }

    /**
     * Requests user info with the token and ssoid from doGetTokenAndSsoid; both outcomes are
     * ignored.
     */
    private void doGetUserInfoByCpClient(String token, String ssoid) {
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {

            }
        });
    }

    /**
     * Parses token and ssoid from the JSON result and passes them on; if either key is missing,
     * getString throws, the exception is only printed and no user-info request is made. A failed
     * fetch does nothing.
     */
    public void doGetTokenAndSsoid() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(resultMsg);
                    String token = jsonObject.getString("token");
                    String ssoid = jsonObject.getString("ssoid");
                    doGetUserInfoByCpClient(token, ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {


            }
        });
    }

    /**
     * 上报游戏内角色存档数据给服务端
     */
    private void sendRoleInfo() {
        // Reports fixed placeholder values ("default" strings, 0 and null) rather than real role
        // data; the result is not checked.
        GameCenterSDK.getInstance().doReportUserGameInfoData(new ReportUserGameInfoParam("default",
                "default", 0, "default", "default", "default", null), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {

            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {

            }
        });
    }

    /**
     * 调用实名化接口，游戏根据返回提示用户信息
     */
    private void getVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // The result is read as an age in decimal text, e.g. "17" gives the under-18
                    // toast and "18" the adult toast; non-numeric text throws
                    // NumberFormatException, caught below, so no toast appears.
                    int age = Integer.parseInt(resultMsg);
                    if (age < 18) { // 已实名但未成年，CP开始做相关处理
                        Toast.makeText(ADContext, "已实名但未成年，CP开始处理防沉迷", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ADContext, "已实名且已成年，尽情玩游戏吧~", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 获取实名认证遇到异常
             */
            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // Only code 1013 is handled: the SDK message is shown, then the process ends 1000
                // ms later so the toast has time to appear. Other failure codes are ignored.
                if (resultCode == 1013) {
                    Toast.makeText(ADContext, resultMsg, Toast.LENGTH_SHORT).show();
                    // A no-argument Handler posts to the looper of the thread running this
                    // callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtil.exitGameProcess(ADContext);
                        }
                    }, 1000);
                }
            }
        });
    }

    public void initOppoAdSdk(Context context) {
        // Debug mode is off; the ad app id comes from Constans and must be set before any ad
        // object is created.
        InitParams params = new InitParams.Builder().setDebug(false).build();
        MobAdManager.getInstance().init(context, Constans.AD_APPID, params);

    }

    /**
     * Each call destroys the previous banner and removes its container, then adds a new
     * bottom-aligned container to the activity and creates a new BannerAd.
     * The ad view is attached before loading, so the banner fills in once the load completes.
     */
    public void showBanner() {
        // On the first call there is no banner yet, so nothing is destroyed; later calls destroy
        // the old ad and remove its container so banners don't stack.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
            ((ViewGroup) mBannerLayout.getParent()).removeView(mBannerLayout);
        }
        // A full-width, wrap-content container is pinned to the bottom center of the activity's
        // content frame, with an inner layout that centers the ad view horizontally.
        LinearLayout bannerlayout = new LinearLayout(ADContext);
        mBannerLayout = bannerlayout;
        bannerlayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams bannerparams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        ADContext.addContentView(bannerlayout, bannerparams);
        LinearLayout bottomLayout = new LinearLayout(ADContext);
        bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        bannerlayout.addView(bottomLayout);
        mBannerAd = new BannerAd(ADContext, Constans.AD_BANNER_ID);
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdFailed(String errMsg) {
                Log.e("test", "onAdFailed: " + errMsg);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.e("test", "onAdFailed: "+msg);
            }

            @Override
            public void onAdClick() {

            }
        });

        // When getAdView returns null nothing is attached, but loadAd still runs.
        View bannerview = mBannerAd.getAdView();
        if (bannerview != null) {
            bottomLayout.addView(bannerview);
        }
        mBannerAd.loadAd();

    }

    /**
     * Builds a new interstitial on every call and shows it as soon as it reports ready; it is also
     * the fallback when a large native ad fails to load.
     */
    public void loadMyAD() {
        mInterstitialAd = new InterstitialAd(ADContext, Constans.AD_INTERSTIAL_ID);
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                mInterstitialAd.showAd();
            }

            @Override
            public void onAdClose() {
                // IsShowBanner is read when the interstitial closes, not when it was requested.
                if (IsShowBanner) {
                    showNativeBanner();
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                Log.e("test", "onAdFailed:errMsg=" + (null == errMsg ? "" : errMsg));
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdFailed(int code, String msg) {

            }
        });
        mInterstitialAd.loadAd();
    }

    /**
     * Creates a new reward video object for each load; when the load succeeds it shows at once if
     * isReady is true, otherwise a failure toast appears. Only onReward reports back to the game.
     */
    private void initVideo() {
        mRewardVideoAd = new RewardVideoAd(ADContext, Constans.AD_VIDEO_ID, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                if (mRewardVideoAd.isReady()) {
                    mRewardVideoAd.showAd();
                } else {
                    Toast.makeText(ADContext, "视频获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdFailed(String errMsg) {
                Log.e("test", "onVideoPlayError" + errMsg);

            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.e("test", "onVideoPlayError" + msg);
                Toast.makeText(ADContext, "视频获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayError(String msg) {
                Log.e("test", "onVideoPlayError" + msg);
                Toast.makeText(ADContext, "视频播放失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdClick(long clickTime) {

            }

            @Override
            public void onVideoPlayClose(long clickTime) {

            }

            @Override
            public void onLandingPageOpen() {

            }

            @Override
            public void onLandingPageClose() {

            }

            @Override
            public void onReward(Object... rewardArgs) {
                // Calls cc.videoPlaySuccess() in the script context to grant the reward; play
                // completion alone sends nothing.
                toScript("cc.videoPlaySuccess();");
            }
        });
    }

    /**
     * The Cocos2d-x JavaScript engine must be driven from its GL thread, so the script string is
     * queued with runOnGLThread and evaluated there instead of on the calling thread.
     */
    public void toScript(final String script) {
        ADContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * initVideo must come first because it replaces mRewardVideoAd; the fetch timeout is 3000 ms,
     * i.e. 3 seconds.
     */
    public void loadVideo() {
        initVideo();
        RewardVideoAdParams params = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000L)
                .build();
        mRewardVideoAd.loadAd(params);
    }

    public void exitMyAD() {
        MobAdManager.getInstance().exit(ADContext);
    }
    /**
     * Set from outside; when true, closing the interstitial or the large native ad calls
     * showNativeBanner. Starts false.
     */
    public boolean IsShowBanner = false;

    /**
     * Destroys the interstitial, banner, reward video and large native ad if each was created,
     * skipping any still null.
     */
    public void DestroyMyAD() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
    }

    //原生展示
    private void initNativeLayout() {
        // The column is 70% of the screen width and full screen height, centered; e.g. a 1080 px
        // width gives floor(756.0) = 756 px.
        adMiniLayout = new LinearLayout(ADContext);
        adMiniLayout.setOrientation(LinearLayout.VERTICAL);
        DisplayMetrics dm = new DisplayMetrics();
        ADContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) Math.floor(width * 0.7), height);
        params.gravity = Gravity.CENTER;
        ADContext.addContentView(adMiniLayout, params);
        View view = ADContext.getLayoutInflater().inflate(R.layout.activity_native_text_img_640_320, null);
        adMiniLayout.addView(view);
        // The ad container is hidden until showNativeAd has valid data to bind.
        ADContext.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
    }

    /**
     * Makes a new native ad object per load. On success the first ad is stored and shown at once;
     * on failure it falls back to an interstitial through loadMyAD.
     */
    private void initNative() {
        mAQuery = new AQuery(ADContext);
        mNativeAd = new NativeAdvanceAd(ADContext, Constans.AD_NATIVE_ID, new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> ads) {
                // 按自己项目的需求消耗对应的广告
                if (ads != null && ads.size() > 0) {
                    // Only the first returned ad is used; an empty or null list leaves the
                    // previous data and shows nothing.
                    mINativeAdData = ads.get(0);
                    showNativeAd();
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.e("test", "onAdError: "+msg+code);
                loadMyAD();
            }
        });
    }

    /**
     * Builds a fresh loader with initNative before each load, so every call sends a new request.
     */
    public void loadNativeAd() {
        initNative();
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }

    }

    /**
     * Loads the URL into the view through the image loader set up in setAdActivity.
     */
    private void showImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    private void showNativeAd() {
        // Returns without showing anything when no ad has arrived or the stored one is no longer
        // valid.
        if (mINativeAdData == null || !mINativeAdData.isAdValid()) {
            return;
        }
        ADContext.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        // Only the first image file is displayed; the logo is optional.
        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
            showImage(mINativeAdData.getImgFiles().get(0).getUrl(), ADContext.findViewById(R.id.img_iv));
        }

        // logo
        if (mINativeAdData.getLogoFile() != null) {
            showImage(mINativeAdData.getLogoFile().getUrl(), ADContext.findViewById(R.id.logo_iv));
        }

        // Null title or description is shown as empty text.
        mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
        mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");

        // Closing hides the container, releases the ad data and, when IsShowBanner is set,
        // switches to the native banner.
        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADContext.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
                if (mINativeAdData != null) {
                    mINativeAdData.release();
                }
                if (IsShowBanner) {
                    showNativeBanner();
                }
            }
        });

        mAQuery.id(R.id.native_ad_container).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mAQuery.id(R.id.click_bn).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The click button and the whole container are registered as clickable views when the ad
        // data is bound to its container.
        NativeAdvanceContainer nativeAdvanceContainer = ADContext.findViewById(R.id.native_ad_container);
        List<View> clickViewList = new ArrayList<>();
        View clickBn = ADContext.findViewById(R.id.click_bn);
        clickViewList.add(clickBn);
        View container = ADContext.findViewById(R.id.native_ad_container);
        clickViewList.add(container);
        mINativeAdData.bindToView(ADContext, nativeAdvanceContainer, clickViewList);
    }

    /**
     * Native banner view, null when its id constant is empty; hideNativeBanner and
     * showNativeBanner use it directly.
     */
    private View nBannerView;
    private AQuery mBannerAQuery;

    private void initNativeBanner() {
        if (Constans.AD_NativeBANNER_ID.equals("")) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner layout is added full-width over the activity content and kept hidden until
        // showNativeBanner makes it visible.
        nBannerView = ADContext.getLayoutInflater().inflate(R.layout.activity_native_text_icon_512_512, null);
        ADContext.addContentView(nBannerView, params);

        mNativeBannerAd = new NativeAdvanceAd(ADContext, Constans.AD_NativeBANNER_ID, new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> ads) {
                // Only stores the first ad; display waits for an explicit showNativeBanner call.
                mINativeBannerAdData = ads.get(0);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.e("test", "onAdError: "+msg+code);
                // A failed load hides the banner view, even one already shown.
                nBannerView.setVisibility(View.GONE);
            }
        });
        nBannerView.setVisibility(View.GONE);
        mNativeBannerAd.loadAd();

        // mBannerAQuery selects views inside nBannerView only, so ids shared with the large native
        // layout don't clash.
        mBannerAQuery = new AQuery(nBannerView);
        // First reload of the native banner and icon after 15000 ms; bannerrunnable then repeats
        // every 30000 ms.
        bannerhandler.postDelayed(bannerrunnable, 15000);
    }

    /**
     * Only hides the view; the stored ad data stays, so a later showNativeBanner can bind it
     * again.
     */
    public void hideNativeBanner() {
        nBannerView.setVisibility(View.GONE);
    }

    public void showNativeBanner() {
        // The outer view is made visible before the data check, so with no valid ad the layout
        // shows without ad content being bound.
        nBannerView.setVisibility(View.VISIBLE);
        if (mINativeBannerAdData == null || !mINativeBannerAdData.isAdValid()) {
            return;
        }
        nBannerView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        // Uses the first icon file for the icon view; the logo is optional.
        List<INativeAdFile> iconFiles = mINativeBannerAdData.getIconFiles();
        if (iconFiles != null && iconFiles.size() > 0) {
            INativeAdFile iconfile = iconFiles.get(0);
            showImage(iconfile.getUrl(), nBannerView.findViewById(R.id.icon_iv));
        }

        // logo
        if (mINativeBannerAdData.getLogoFile() != null) {
            showImage(mINativeBannerAdData.getLogoFile().getUrl(), nBannerView.findViewById(R.id.logo_iv));
        }

        mBannerAQuery.id(R.id.title_tv).text(mINativeBannerAdData.getTitle() != null ? mINativeBannerAdData.getTitle() : "");
        mBannerAQuery.id(R.id.desc_tv).text(mINativeBannerAdData.getDesc() != null ? mINativeBannerAdData.getDesc() : "");
        // Null button text is shown as empty text.
        mBannerAQuery.id(R.id.action_bn).text(mINativeBannerAdData.getClickBnText() != null ? mINativeBannerAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mBannerAQuery.id(R.id.native_ad_container).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Closing hides the banner and releases its data; it stays hidden until showNativeBanner
        // is called again.
        mBannerAQuery.id(R.id.close_iv2).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nBannerView.setVisibility(View.GONE);
                if (mINativeBannerAdData != null) {
                    mINativeBannerAdData.release();
                }
            }
        });

        // The action button and the container are registered as clickable views for the banner ad.
        NativeAdvanceContainer nativeAdvanceContainer = nBannerView.findViewById(R.id.native_ad_container);
        List<View> clickViewList = new ArrayList<>();
        View actionBn = nBannerView.findViewById(R.id.action_bn);
        clickViewList.add(actionBn);
        View container = nBannerView.findViewById(R.id.native_ad_container);
        clickViewList.add(container);
        mINativeBannerAdData.bindToView(ADContext, nativeAdvanceContainer, clickViewList);
    }

    /**
     * Created with the instance, so it posts to the looper of the thread that first called
     * getInstance.
     */
    private Handler bannerhandler = new Handler();

    // 定时重新加载原生 banner 和 icon 广告
    private Runnable bannerrunnable = new Runnable() {
        @Override
        public void run() {
            // Each run reloads whichever native slots were created; the banner only stores the new
            // data, while the icon shows it at once.
            if (mNativeBannerAd != null) {
                mNativeBannerAd.loadAd();
            }
            if (mNativeIconAd != null) {
                mNativeIconAd.loadAd();
            }
            // Re-posts itself, so reloads continue every 30 seconds after the first one at 15
            // seconds.
            bannerhandler.postDelayed(this, 1000 * 30);
        }
    };

    private void initNativeIcon() {
        // When the icon id constant is empty the slot is skipped and nIconView stays null.
        if (Constans.AD_NativeICON_ID.equals("")) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nIconView = ADContext.getLayoutInflater().inflate(R.layout.activity_native_text_nativeicon, null);
        ADContext.addContentView(nIconView, params);

        mNativeIconAd = new NativeAdvanceAd(ADContext, Constans.AD_NativeICON_ID, new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> ads) {
                // 按自己项目的需求消耗对应的广告
                mINativeIconAdData = ads.get(0);
                // Unlike the banner, the icon is shown on every successful load, including the
                // periodic reloads; any exception from showNativeIcon is only logged.
                try {
                    showNativeIcon();
                } catch (Exception e) {
                    Log.e("test", "onAdSuccess: " + e.getMessage());
                }
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.e("test", "onAdFailed: "+msg+code);
                // A failed load hides the icon view.
                nIconView.setVisibility(View.GONE);
            }
        });
        // Hidden until the first successful load calls showNativeIcon.
        nIconView.setVisibility(View.GONE);
        mNativeIconAd.loadAd();

        mIconAQuery = new AQuery(nIconView);
    }

    private View nIconView;
    private AQuery mIconAQuery;

    private void showNativeIcon() {
        // The view is made visible before the validity check, as in showNativeBanner.
        nIconView.setVisibility(View.VISIBLE);
        Log.e("test", "showNativeIcon: " + mINativeIconAdData.isAdValid());
        if (mINativeIconAdData == null || !mINativeIconAdData.isAdValid()) {
            return;
        }
        nIconView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
        List<INativeAdFile> iconFiles = mINativeIconAdData.getIconFiles();
        // Prefers the first icon file and falls back to the first image file when the ad has no
        // icons.
        if (iconFiles != null && iconFiles.size() > 0) {
            INativeAdFile iconfile = iconFiles.get(0);
            showImage(iconfile.getUrl(), nIconView.findViewById(R.id.icon_iv));
        } else {
            List<INativeAdFile> imgFiles = mINativeIconAdData.getImgFiles();
            if (imgFiles != null && imgFiles.size() > 0) {
                INativeAdFile imgfile = imgFiles.get(0);
                showImage(imgfile.getUrl(), nIconView.findViewById(R.id.icon_iv));
            }
        }

        // logo
        if (mINativeIconAdData.getLogoFile() != null) {
            showImage(mINativeIconAdData.getLogoFile().getUrl(), nIconView.findViewById(R.id.logo_iv));
        }

        mIconAQuery.id(R.id.title_tv).text(mINativeIconAdData.getTitle() != null ? mINativeIconAdData.getTitle() : "");
        // AQuery applies visibility to the view last selected by id, so this hides the title text
        // set just above.
        mIconAQuery.visibility(View.GONE);
        mIconAQuery.id(R.id.native_ad_container).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mIconAQuery.id(R.id.close_iv2).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nIconView.setVisibility(View.GONE);
                if (mINativeIconAdData != null) {
                    mINativeIconAdData.release();
                }
            }
        });

        // Only the container is registered as clickable for the icon ad.
        NativeAdvanceContainer nativeAdvanceContainer = nIconView.findViewById(R.id.native_ad_container);
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(nIconView.findViewById(R.id.native_ad_container));
        mINativeIconAdData.bindToView(ADContext, nativeAdvanceContainer, clickViewList);

    }

    Boolean isCanShow = false;

    /**
     * Shows a fixed, non-draggable floating window using the float_window layout at (0, 360) over
     * the given activity, and sets isCanShow to true.
     */
    public void initFloatView(Activity activity) {
        isCanShow = true;
        EasyFloat.with(activity)
                .setDragEnable(false)
                .setLayout(R.layout.float_window)
                .setLocation(0, 360)
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void touchEvent(@NotNull View view, @NotNull MotionEvent event) {
                        // Every touch event the float window reports opens the more-games page
                        // through moreGame.
                        MyOppoSdk.getInstance().moreGame();
                    }

                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {

                    }

                    @Override
                    public void show(@NotNull View view) {

                    }

                    @Override
                    public void hide(@NotNull View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {

                    }

                    @Override
                    public void dragEnd(@NotNull View view) {

                    }
                })
                .show();
    }
}
