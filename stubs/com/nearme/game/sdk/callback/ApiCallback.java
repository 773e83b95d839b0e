// Stand-in for the game center SDK's result callback (the sign-in service is not rebuilt here).
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
