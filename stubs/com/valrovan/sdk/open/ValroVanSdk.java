/*
 * Stand-in for the channel's sign-in, payment and account SDK (not rebuilt). Each call is written to
 * the log under "ValroVanSdk". Logins are guests made fresh each time; charges answer unpaid. The
 * public switches are for tests alone.
 */
package com.valrovan.sdk.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.valrovan.sdk.vo.AppInfo;
import com.valrovan.sdk.vo.GameRoleBean;
import com.valrovan.sdk.vo.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

/**
 * One shared instance, made on the first getInstance call whatever the context, keeps the last
 * guest uid. Login and logout answer through the user listener stored in CallbackHandler, while
 * init, charge and exit answer the listener passed in, at once on the calling thread.
 */
public class ValroVanSdk {

    public static boolean loginFails;
    public static boolean paid;
    public static boolean channelExit;

    private static ValroVanSdk instance;

    private String uid;

    public static synchronized ValroVanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new ValroVanSdk();
        }
        return instance;
    }

    private static void log(String call, Object... args) {
        Log.i("ValroVanSdk", call + " " + Arrays.deepToString(args));
    }

    public void valroVanInit(Activity activity, AppInfo appInfo, CallbackHandler.OnInitListener listener) {
        log("valroVanInit", appInfo);
        listener.onSuccess();
    }

    public void valroVanLogin(Activity activity) {
        log("valroVanLogin");
        if (loginFails) {
            CallbackHandler.userListener.onLoginFailure(-1, "login failed");
            return;
        }
        uid = "guest-" + UUID.randomUUID();
        CallbackHandler.userListener.onLoginSuccess("guest", uid, UUID.randomUUID().toString());
    }

    public void valroVanLogout(Activity activity) {
        log("valroVanLogout");
        uid = null;
        CallbackHandler.userListener.onLogout();
    }

    public void valroVanCharge(Activity activity, String orderId, String orderName, int amount, String serverId,
                               String roleName, String roleLevel, boolean flag, String ext, String extra,
                               String payCallback, CallbackHandler.OnChargeListener listener) {
        log("valroVanCharge", orderId, orderName, amount, serverId, roleName, roleLevel, flag, ext, extra, payCallback);
        if (paid) {
            listener.onSuccess(new PayResult());
        } else {
            listener.onFailure(-1, "unpaid");
        }
    }

    public void valroVanExit(Activity activity, CallbackHandler.OnExitListener listener) {
        log("valroVanExit");
        if (channelExit) {
            listener.onChannelExit();
        } else {
            listener.onGameExit();
        }
    }

    public void valroVanInvokeMethod(Activity activity, String methodName, String payload) {
        log("valroVanInvokeMethod", methodName, payload);
        // Only getLnUnionUid gets a reply, sent to the compat listener; its unionUid is the uid
        // from the last login, null before any login or after logout.
        if ("getLnUnionUid".equals(methodName)) {
            try {
                JSONObject reply = new JSONObject().put("methodName", methodName)
                        .put("data", new JSONObject().put("unionUid", uid));
                CallbackHandler.compatListener.callback(reply.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void setRoleData(Activity activity, GameRoleBean roleBean) {
        log("setRoleData", roleBean);
    }

    public void valroVanBindPhone(Activity activity) {
        log("valroVanBindPhone");
    }

    public void valrovanOpenWeb(Activity activity, String url) {
        log("valrovanOpenWeb", url);
    }

    public void onCreate(Activity activity) {
        log("onCreate");
    }

    public void onStart(Activity activity) {
        log("onStart");
    }

    public void onResume(Activity activity) {
        log("onResume");
    }

    public void onPause(Activity activity) {
        log("onPause");
    }

    public void onStop(Activity activity) {
        log("onStop");
    }

    public void onRestart(Activity activity) {
        log("onRestart");
    }

    public void onDestroy(Activity activity) {
        log("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState", outState);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", requestCode, permissions, grantResults);
    }
}
