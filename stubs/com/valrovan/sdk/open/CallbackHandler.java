/*
 * Stand-in for the channel SDK's listeners (the SDK is not rebuilt). ValroVanSdk answers through the
 * listeners set here.
 */
package com.valrovan.sdk.open;

import com.valrovan.sdk.vo.PayResult;

/**
 * Keeps the user and compat listeners in static fields that ValroVanSdk reads to answer logins and
 * invoked methods.
 */
public class CallbackHandler {

    public interface OnInitListener {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public interface OnUserListener {
        void onLoginSuccess(String name, String uid, String token);

        void onLoginFailure(int code, String msg);

        void onLogout();
    }

    public interface OnExitListener {
        void onGameExit();

        void onChannelExit();
    }

    public interface OnChargeListener {
        void onSuccess(PayResult payResult);

        void onFailure(int code, String msg);
    }

    public interface ValroVanCompatListener {
        Object callback(String json);
    }

    static OnUserListener userListener;
    static ValroVanCompatListener compatListener;

    public static void setOnUserListener(OnUserListener listener) {
        userListener = listener;
    }

    public static void setCompatListener(ValroVanCompatListener listener) {
        compatListener = listener;
    }
}
