package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.params.NativeAdvanceData;
import com.nearme.game.sdk.GameCenterSDK;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

/** Starts the program as Android does, as a new process each test, with what the services answer. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppActivity activity;
    protected MyOppoSdk sdk;
    /** The native ad data handed out last. */
    protected NativeAdvanceData served;

    @Before
    public void newProcess() throws Exception {
        // MyOppoSdk keeps its instance in a static field. Clearing it lets launch() build a new
        // one, as a new process would.
        Field instance = MyOppoSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The stubs keep their state in statics, which outlive a test. The defaults are a
        // successful sign-in, age 18 and no real-name failure.
        MobAdManager.SERVED.clear();
        MobAdManager.getInstance().events.clear();
        Cocos2dxJavascriptJavaBridge.SCRIPTS.clear();
        GameCenterSDK.loginSucceeds = true;
        GameCenterSDK.age = "18";
        GameCenterSDK.verifiedFailureCode = 0;
    }

    protected void launch() {
        // setup() runs onCreate through onResume, so sign-in and the ads set up at start are done
        // when it returns.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        sdk = MyOppoSdk.getInstance();
    }

    /** The ad network serves, for posId, an ad with this title and these image files (null: none). */
    protected void serve(String posId, String title, String iconFile, String imgFile) {
        // This is a supplier, so each load gets a new data object, and served always holds the one
        // handed out last.
        MobAdManager.SERVED.put(posId, () -> served = new NativeAdvanceData(title, title + " desc",
                title + " go", url(iconFile), url(imgFile), null));
    }

    private static String url(String resource) {
        // The files are read from the test resources as file URLs the image loader can open.
        return resource == null ? null : "file://" + new File("target/test-classes", resource).getAbsolutePath();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views the program added to the activity, in order: native ad panel, native banner, native icon, ... */
    protected View added(int index) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The width of the picture an image view shows once its image has loaded (on the loader's threads). */
    protected static int loadedWidth(ImageView view) throws InterruptedException {
        // This waits at most 200 × 20 ms = 4 s, running main-thread tasks between sleeps. If
        // nothing has loaded by then, the next line throws.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }
}
