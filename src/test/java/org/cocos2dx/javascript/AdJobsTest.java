/*
 * Drives the MyOppoSdk ad calls against the stub ad network and checks what reaches the screen,
 * the script bridge and the recorded ad SDK events. serve() sets what a position id answers,
 * before or after launch(). The stub answers are posted to the main looper, so results appear only
 * after idle(). Views are found by their place among the content children: 0 native panel, 1
 * native banner, 2 native icon, and later ones such as the banner container at 3.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.params.NativeAdvanceData;
import com.lwy.gdpmh.nearme.gamecenter.R;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The ad jobs: banner, interstitial, reward video, the native ads and their reload timer. */
public class AdJobsTest extends AppTest {

    @Test
    public void bannerFillsABottomContainerAndReplacesThePreviousOne() {
        serve(Constans.AD_BANNER_ID, "banner", null, null);
        launch();

        sdk.showBanner();
        idle();

        // The banner container is the fourth content child, after the three native views added at
        // start.
        ViewGroup container = (ViewGroup) added(3);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // The container's first child is a view group wrapping the stub banner's text view, which
        // the served banner fills with its title.
        TextView bannerView = (TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("banner", bannerView.getText().toString());

        sdk.showBanner();
        idle();
        // The count stays at 4, so the second banner replaces the first container instead of
        // adding another one.
        assertEquals(4, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        // The first banner is the only ad destroyed, so showing it again destroys the old ad
        // before loading the new one.
        assertEquals(List.of("destroy " + Constans.AD_BANNER_ID), MobAdManager.getInstance().events);
    }

    @Test
    public void interstitialShowsWhenReadyAndItsCloseBringsBackTheBannerIfSet() {
        serve(Constans.AD_INTERSTIAL_ID, "interstitial", null, null);
        launch();
        View banner = added(1);

        sdk.loadMyAD();
        // No dialog yet, because the interstitial only becomes ready when the posted stub answer
        // runs.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // Here IsShowBanner is false, so closing the interstitial leaves the native banner (child
        // 1) hidden.
        assertEquals(View.GONE, banner.getVisibility());

        // With this flag set, closing the interstitial makes the native banner visible again.
        sdk.IsShowBanner = true;
        sdk.loadMyAD();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void rewardVideoRewardsTheScriptOrToastsItsFailure() {
        launch();

        sdk.loadVideo();
        idle();
        // Nothing is served for the video id, so the load fails with no fill, a toast appears and
        // no reward script is sent.
        assertEquals("视频获取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), Cocos2dxJavascriptJavaBridge.SCRIPTS);

        serve(Constans.AD_VIDEO_ID, "video", null, null);
        sdk.loadVideo();
        // Running only the posted stub answer makes the video ready but sends no script yet. The
        // reward script arrives on a later main-thread task, which the next idle() runs.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(Collections.emptyList(), Cocos2dxJavascriptJavaBridge.SCRIPTS);
        idle();
        assertEquals(List.of("cc.videoPlaySuccess();"), Cocos2dxJavascriptJavaBridge.SCRIPTS);
    }

    @Test
    public void nativeAdPanelShowsTheAdAndItsCloseReleasesIt() throws Exception {
        // Only an image file is served, with no icon. The image is 4 pixels wide, so loadedWidth
        // tells which file was shown.
        serve(Constans.AD_NATIVE_ID, "native", null, "image.png");
        launch();
        // Set so that closing the native panel brings the native banner back (checked at the end).
        sdk.IsShowBanner = true;

        sdk.loadNativeAd();
        idle();

        View panel = added(0);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("native", text(panel, R.id.title_tv));
        assertEquals("native desc", text(panel, R.id.desc_tv));
        assertEquals("native go", text(panel, R.id.click_bn));
        assertEquals(4, loadedWidth(panel.findViewById(R.id.img_iv)));
        panel.findViewById(R.id.click_bn).performClick();
        // The stub counts clicks only on views passed to bindToView, so the click button must be
        // among them.
        assertEquals(1, served.clicks);

        panel.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, panel.findViewById(R.id.native_ad_container).getVisibility());
        // Closing releases the ad data as well as hiding the container.
        assertFalse(served.isAdValid());
        assertEquals(View.VISIBLE, added(1).getVisibility());
    }

    @Test
    public void failedNativeAdLoadsAnInterstitialInstead() {
        // Only the interstitial is served, so the native load fails and the interstitial is shown
        // in its place.
        serve(Constans.AD_INTERSTIAL_ID, "interstitial", null, null);
        launch();

        sdk.loadNativeAd();
        idle();

        assertEquals(View.GONE, added(0).findViewById(R.id.native_ad_container).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeBannerShowsTheLoadedAdAndHidesOnClose() {
        serve(Constans.AD_NativeBANNER_ID, "nbanner", null, null);
        launch();
        // This is read straight after launch(), so the native banner load made at start has
        // already been answered.
        NativeAdvanceData data = served;
        View banner = added(1);

        // Showing needs no idle(): it uses the ad loaded at start.
        sdk.showNativeBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("nbanner", text(banner, R.id.title_tv));
        assertEquals("nbanner desc", text(banner, R.id.desc_tv));
        assertEquals("nbanner go", text(banner, R.id.action_bn));
        sdk.hideNativeBanner();
        assertEquals(View.GONE, banner.getVisibility());

        sdk.showNativeBanner();
        // The close button hides the banner and releases its ad data, like the panel's close.
        banner.findViewById(R.id.close_iv2).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(data.isAdValid());
    }

    @Test
    public void nativeBannerBeforeAnyLoadShowsOnlyTheFrame() {
        launch();

        // Nothing has been served, so the frame appears with its ad container still gone.
        sdk.showNativeBanner();

        assertEquals(View.VISIBLE, added(1).getVisibility());
        assertEquals(View.GONE, added(1).findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void nativeIconPrefersTheIconFileThenTheFirstImageAndHidesOnClose() throws Exception {
        serve(Constans.AD_NativeICON_ID, "icon", "icon.png", "image.png");
        launch();
        // With both files served, the 2-pixel icon file wins over the 4-pixel image.
        assertEquals(2, loadedWidth(added(2).findViewById(R.id.icon_iv)));

        serve(Constans.AD_NativeICON_ID, "icon", null, "image.png");
        // A second launch within the same test. Here no icon is served, so the first image is used
        // instead.
        launch();
        View icon = added(2);
        assertEquals(4, loadedWidth(icon.findViewById(R.id.icon_iv)));

        icon.findViewById(R.id.close_iv2).performClick();
        assertEquals(View.GONE, icon.getVisibility());
        assertFalse(served.isAdValid());
    }

    @Test
    public void nativeBannerAndIconReloadAfter15sThenEvery30s() {
        long start = SystemClock.uptimeMillis();
        launch();
        View icon = added(2);
        // The ads are served only after launch(), so the loads made at start fail and the icon
        // stays hidden.
        serve(Constans.AD_NativeICON_ID, "first", null, null);
        serve(Constans.AD_NativeBANNER_ID, "first", null, null);

        // The first reload comes 15000 ms after start, so at 14999 the icon is still gone.
        idleUntil(start + 14999);
        assertEquals(View.GONE, icon.getVisibility());
        idleUntil(start + 15000);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals("first", text(icon, R.id.title_tv));

        serve(Constans.AD_NativeICON_ID, "second", null, null);
        serve(Constans.AD_NativeBANNER_ID, "second", null, null);
        // The next reload is 30000 ms later, at 45000, so the second ad is not shown one
        // millisecond before that.
        idleUntil(start + 44999);
        assertEquals("first", text(icon, R.id.title_tv));
        idleUntil(start + 45000);
        assertEquals("second", text(icon, R.id.title_tv));
        sdk.showNativeBanner();
        // The native banner is reloaded on the same timer, so it now holds the second ad as well.
        assertEquals("second", text(added(1), R.id.title_tv));
    }

    /**
     * Targets are absolute uptimes counted from the test's start, so the idle length is the
     * distance from the current clock.
     */
    private static void idleUntil(long uptime) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }

    @Test
    public void destroyAndExitReachTheAdSdk() {
        launch();
        // The loads are never idled, so no answer arrives, yet each ad is still recorded as
        // destroyed.
        sdk.loadMyAD();
        sdk.showBanner();
        sdk.loadVideo();
        sdk.loadNativeAd();

        sdk.DestroyMyAD();
        sdk.exitMyAD();

        // DestroyMyAD destroys the interstitial, banner, video and native ad in this order.
        // exitMyAD then records one exit. No native banner or icon destroy is expected.
        assertEquals(List.of("destroy " + Constans.AD_INTERSTIAL_ID, "destroy " + Constans.AD_BANNER_ID,
                "destroy " + Constans.AD_VIDEO_ID, "destroy " + Constans.AD_NATIVE_ID, "exit"),
                MobAdManager.getInstance().events);
    }
}
