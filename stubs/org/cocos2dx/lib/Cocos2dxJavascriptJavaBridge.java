// Stand-in for the Cocos2d-x engine's script bridge (the engine is not rebuilt here): it keeps each
// script it gets, in order.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> SCRIPTS = new ArrayList<>();

    /**
     * This stub only records the script; Cocos2d-x evaluates it in JavaScript.
     */
    public static void evalString(String script) {
        SCRIPTS.add(script);
    }
}
