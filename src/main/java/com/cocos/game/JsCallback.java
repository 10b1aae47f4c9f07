/*
 * Routes messages from script, received as the JsbBridge callback, to the ValrovanSdkInterface
 * that created it, choosing the action by the type string. The payload is parsed as JSON first, so
 * each handler gets an object, and any type not matched here is ignored. The "sdkLogin" case reads
 * and updates the owner's login flags, which the SDK user listener also writes, and this is how a
 * login result that finished before script was ready still reaches it.
 */
package com.cocos.game;

import android.util.Log;
import android.view.View;

import com.cocos.lib.JsbBridge;
import com.valrovan.sdk.open.ValroVanSdk;

import org.json.JSONException;
import org.json.JSONObject;

class JsCallback implements JsbBridge.ICallback {

    final ValrovanSdkInterface owner;

    JsCallback(ValrovanSdkInterface owner) {
        this.owner = owner;
    }

    @Override
    public void onScript(String type, String data) {
        Log.i("js传输", "类型" + type + "数据 " + data);
        try{

            JSONObject jsonObject;
            // An empty payload becomes an empty JSONObject, so types that carry no fields, such as
            // "logout", still work; a null payload would throw NullPointerException here, and
            // malformed JSON surfaces as a RuntimeException.
            if(!data.isEmpty()){
                jsonObject = new JSONObject(data);
            } else {
                jsonObject = new JSONObject();
            }
            // Script sends "sdkLogin" once it is ready to receive login results, so the overlay is
            // hidden and isLoginSdk lets later listener callbacks send directly.
            if (type.equals("sdkLogin")) {
                //隐藏activity_main布局
                owner.activity.runOnUiThread(()->{
                    // childLayout is null until init has inflated it, so the check avoids a crash
                    // if script calls first.
                    if(owner.childLayout != null){
                        owner.childLayout.setVisibility(View.GONE);
                    }
                });
                owner.isLoginSdk = true;
                // The cached success wins over the other flags; a logout sets loginData to null,
                // so after a logout this branch is skipped and the isLogout branch starts a new
                // login.
                if(owner.loginData != null){
                    JsbBridge.sendToScript("sdkLogin",owner.loginData.toString());
                } else if (owner.isLoginSdkFail) {
                    // The flag is cleared before retrying, so one failure permits one retry per
                    // "sdkLogin" request until onLoginFailure sets it again.
                    owner.isLoginSdkFail = false;
                    ValroVanSdk.getInstance(owner.activity).valroVanLogin(owner.activity);
                } else if (owner.isLogout) {
                    ValroVanSdk.getInstance(owner.activity).valroVanLogin(owner.activity);
                }
            } else if (type.equals("logout")) {
                ValroVanSdk.getInstance(owner.activity).valroVanLogout(owner.activity);
            } else if (type.equals("submitRoleInfo")) {
                owner.setRoleData(jsonObject);
            } else if (type.equals("shanhaiPay")) {
                owner.shanhaiPay(jsonObject);
            } else if (type.equals("bindPhone")) {
                owner.bindPhone();
            } else if (type.equals("openWeb")) {
                owner.openWeb(jsonObject);
            } else if (type.equals("clientEvent")) {
                owner.clientEvent(jsonObject);
            } else if (type.equals("valroVanExitOK")) {
                // Script sends this after its own exit prompt, which onBackPressed starts by
                // sending "valroVanExit".
                owner.activity.finish();
                System.exit(0);
            } else if (type.equals("openurl")) {
                owner.openLinkInBrowser(jsonObject);
            } else if (type.equals("getLnUnionUid")) {
                owner.getLnUnionUid();
            }
        }catch (JSONException e){
            // 抛出运行时异常
            throw new RuntimeException(e);
        }
    }
}
