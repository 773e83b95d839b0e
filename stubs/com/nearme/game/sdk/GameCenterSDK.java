// Stand-in for the game center SDK (the sign-in service is not rebuilt here). By default the
// sign-in succeeds for a verified adult; a test sets a failing login, an age or a failure code.
// Token and ssoid come from the sign-in, and user info is answered only for them. Answers come
// later on the main thread.
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.UUID;

public class GameCenterSDK {
    public static final String ACTION_LEISURE = "com.nearme.game.sdk.action.LEISURE";
    public static final int LOGIN_FAILED = 1010;
    public static boolean loginSucceeds = true;
    /** What the real-name check answers: the age, or, when verifiedFailureCode is not 0, that failure. */
    public static String age = "18";
    public static int verifiedFailureCode = 0;

    private static GameCenterSDK instance;
    private final Context context;
    public String token;
    public String ssoid;
    public ReqUserInfoParam userInfoAsked;
    public ReportUserGameInfoParam reportedRole;

    private GameCenterSDK(Context context) {
        this.context = context;
    }

    public static void init(String appSecret, Context context) {
        instance = new GameCenterSDK(context);
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void doLogin(Context context, ApiCallback callback) {
        later(() -> {
            if (!loginSucceeds) {
                callback.onFailure("login failed", LOGIN_FAILED);
                return;
            }
            token = UUID.randomUUID().toString();
            ssoid = UUID.randomUUID().toString();
            callback.onSuccess("login ok");
        });
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        later(() -> {
            if (token == null) {
                callback.onFailure("not signed in", LOGIN_FAILED);
            } else {
                callback.onSuccess("{\"token\":\"" + token + "\",\"ssoid\":\"" + ssoid + "\"}");
            }
        });
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        userInfoAsked = param;
        later(() -> {
            if (token != null && token.equals(param.token) && ssoid.equals(param.ssoid)) {
                callback.onSuccess("{\"ssoid\":\"" + ssoid + "\"}");
            } else {
                callback.onFailure("unknown token or ssoid", LOGIN_FAILED);
            }
        });
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        reportedRole = param;
        later(() -> callback.onSuccess("reported"));
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        later(() -> {
            if (verifiedFailureCode != 0) {
                callback.onFailure("real-name check failed: " + verifiedFailureCode, verifiedFailureCode);
            } else {
                callback.onSuccess(age);
            }
        });
    }

    /** The exit dialog: confirming calls exitGame(), cancelling only closes it. */
    public void onExit(Activity activity, GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, w) -> callback.exitGame())
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void jumpLeisureSubject() {
        context.startActivity(new Intent(ACTION_LEISURE));
    }
}
