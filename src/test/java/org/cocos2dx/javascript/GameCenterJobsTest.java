/*
 * Checks what start and the MyOppoSdk game center calls do against the stub GameCenterSDK. Before
 * launch(), its switches set whether sign-in succeeds, the age reported and the real-name failure
 * code. Each test reads the outcome from toasts, from whether the activity is finishing, from the
 * recorded ad SDK events and from started intents.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.lwy.gdpmh.nearme.gamecenter.R;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The game center jobs: sign-in, real-name check, exit dialog, more games and the float window. */
public class GameCenterJobsTest extends AppTest {

    @Test
    public void signInReportsTheRole() {
        launch();

        // A successful sign-in reports the role with id "default" and leaves the game running.
        assertEquals("default", GameCenterSDK.getInstance().reportedRole.roleId);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedSignInEndsTheGameAndTheAds() {
        GameCenterSDK.loginSucceeds = false;
        launch();

        assertTrue(activity.isFinishing());
        // A failed sign-in finishes the activity and exits the ad SDK exactly once.
        assertEquals(List.of("exit"), MobAdManager.getInstance().events);
    }

    @Test
    public void realNameCheckTellsMinorsAndIgnoresNonNumbers() {
        GameCenterSDK.age = "adult";
        launch();
        // An age that is not a number gives no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        GameCenterSDK.age = "17";
        launch();
        // An age of 17 gives the minor's toast.
        assertEquals("已实名但未成年，CP开始处理防沉迷", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameFailure1013EndsTheGameASecondLater() {
        GameCenterSDK.verifiedFailureCode = 1013;
        launch();

        // Failure code 1013 shows its toast at once, but the activity finishes only after 1000 ms:
        // not at 999, only at 1000.
        assertEquals("real-name check failed: 1013", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherRealNameFailuresLeaveTheGameRunning() {
        GameCenterSDK.verifiedFailureCode = 1012;
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Other failure codes, such as 1012, give no toast and do not finish the game, even after
        // 2 s.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogEndsTheGameOnlyWhenConfirmed() {
        launch();

        sdk.exitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        // Cancelling the exit dialog leaves the game running and the ad SDK untouched.
        assertEquals(Collections.emptyList(), MobAdManager.getInstance().events);

        sdk.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Confirming finishes the activity and exits the ad SDK.
        assertEquals(List.of("exit"), MobAdManager.getInstance().events);
    }

    @Test
    public void moreGameOpensTheLeisurePage() {
        launch();

        sdk.moreGame();

        assertEquals(GameCenterSDK.ACTION_LEISURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void floatWindowSitsAt0x360AndATouchOpensMoreGames() {
        launch();

        sdk.initFloatView(activity);

        // The float view is the fourth content child, after the three native views added at start.
        View floatView = added(3);
        assertEquals(activity.getString(R.string.more_games), ((TextView) floatView).getText().toString());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatView.getLayoutParams();
        assertEquals(0, params.leftMargin);
        assertEquals(360, params.topMargin);
        // Showing the float window starts nothing; only a touch opens the more-games page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The stub float library hands every touch to the callbacks, so a single ACTION_DOWN is
        // enough.
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(GameCenterSDK.ACTION_LEISURE, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
