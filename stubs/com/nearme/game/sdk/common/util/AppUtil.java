// Stand-in for the game center SDK's app utility (the sign-in service is not rebuilt here): ending
// the game process finishes the activity.
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {
    public static void exitGameProcess(Activity activity) {
        activity.finish();
    }
}
