/*
 * Launches once, with only the native icon served, and checks the whole start. It covers the adult
 * real-name toast, the token and ssoid passed on to the user-info request, and the state of the
 * three native views added first.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.lwy.gdpmh.nearme.gamecenter.R;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start: the activity signs in and sets up the ads. Its run is also the README's start. */
public class StartTest extends AppTest {

    @Test
    public void startSignsInAndSetsUpTheAds() {
        serve(Constans.AD_NativeICON_ID, "icon", null, null);
        launch();

        assertEquals("已实名且已成年，尽情玩游戏吧~", ShadowToast.getTextOfLatestToast());
        GameCenterSDK center = GameCenterSDK.getInstance();
        assertNotNull(center.token);
        // The user-info request must carry the same token and ssoid that sign-in produced.
        assertEquals(center.token, center.userInfoAsked.token);
        assertEquals(center.ssoid, center.userInfoAsked.ssoid);

        // No native ad is served, so the panel's ad container stays gone.
        assertEquals(View.GONE, added(0).findViewById(R.id.native_ad_container).getVisibility());
        View banner = added(1);
        assertNotNull(banner.findViewById(R.id.action_bn));
        // The native banner frame is built at start with its action button, but stays hidden until
        // shown.
        assertEquals(View.GONE, banner.getVisibility());
        View icon = added(2);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.VISIBLE, icon.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals("icon", text(icon, R.id.title_tv));
        // The icon shows the served ad, and its title is set but its title view is kept gone.
        assertEquals(View.GONE, icon.findViewById(R.id.title_tv).getVisibility());
    }
}
