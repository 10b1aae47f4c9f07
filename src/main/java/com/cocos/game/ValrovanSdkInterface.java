/*
 * Connects the Cocos game to ValroVanSdk: init adds an overlay view, installs JsCallback, and
 * starts SDK setup, whose success installs the user listener and then begins login. Script
 * requests arrive through JsCallback into the package-private methods, and results go back as
 * named JsbBridge events. The login flags and loginData are shared between the SDK listeners and
 * JsCallback. init must run before any other method, since each one uses activity.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cocos.lib.JsbBridge;
import com.cocos.service.SDKWrapper;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.open.ValroVanSdk;
import com.valrovan.sdk.vo.AppInfo;
import com.valrovan.sdk.vo.GameRoleBean;
import com.valrovan.sdk.vo.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards activity lifecycle events to ValroVanSdk and relays login state to script. A login result
 * that arrives before script sends "sdkLogin" is cached in loginData and replayed later.
 */
public class ValrovanSdkInterface implements SDKWrapper.SDKInterface {
    /**
     * Set only in init; the cast means the context passed in must be an Activity.
     */
    Activity activity;
    /**
     * Becomes true when script sends "sdkLogin"; until then listener results are only cached, not
     * sent.
     */
    boolean isLoginSdk;
    /**
     * Set by onLoginFailure and cleared when JsCallback retries the login.
     */
    boolean isLoginSdkFail;
    /**
     * Payload of the latest successful login, null before the first success and after logout.
     */
    JSONObject loginData;
    private int version = 1;
    /**
     * Overlay inflated in init and hidden once script sends "sdkLogin".
     */
    View childLayout;
    /**
     * Set by onLogout and cleared by the next onLoginSuccess.
     */
    boolean isLogout = false;

    @Override
    public void init(Context context) {
        activity = (Activity) context;

        LayoutInflater inflater = LayoutInflater.from(activity);


        // The layout is looked up by name at runtime; getIdentifier returns 0 when it does not
        // exist, which the next check turns into an exception.
        int layoutId =  activity.getResources().getIdentifier("activity_main", "layout", activity.getPackageName());

        if (layoutId == 0) {
            // 如果找不到资源，提示开发者补充资源
            throw new IllegalArgumentException("未找到布局资源：" + "activity_main");
        }

        // 加载activity_main布局
         childLayout = inflater.inflate(layoutId, null);

        // 创建LayoutParams对象，用于设置childLayout的宽高
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 将childLayout作为内容视图添加到activity
        activity.addContentView(childLayout, layoutParams);

        // The script callback is installed before SDK initialization begins.
        jsToNative(); // cocos通信

        AppInfo appInfo = new AppInfo();
        appInfo.setAppId("YOUR_APP_ID");
        appInfo.setAppSeceret("YOUR_APP_SECRET");

        // The SDK lifecycle onCreate is forwarded before valroVanInit is called.
        ValroVanSdk.getInstance(activity).onCreate(activity);
        // 调用SDK初始化方法
        ValroVanSdk.getInstance(activity).valroVanInit(activity, appInfo, new CallbackHandler.OnInitListener() {
            @Override
            public void onSuccess() {
                Log.i("sdk", "初始化成功");
                // The user listener must be set before valroVanLogin, or the login result has no
                // receiver.
                sdkLogin();// 监听
                ValroVanSdk.getInstance(activity).valroVanLogin(activity);

            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure nothing else happens: no listener or login, so a later "sdkLogin"
                // from script finds loginData null and both flags false, and gets no reply.
                Log.i("sdk", "初始化失败， " + msg);

            }
        });


    }

    @Override
    public void onResume() {
        ValroVanSdk.getInstance(activity).onResume(activity);
    }

    @Override
    public void onPause() {
        ValroVanSdk.getInstance(activity).onPause(activity);
    }

    @Override
    public void onDestroy() {
        ValroVanSdk.getInstance(activity).onDestroy(activity);
    }

    @Override
    public void onRestart() {
        ValroVanSdk.getInstance(activity).onRestart(activity);
    }

    @Override
    public void onStart() {
        ValroVanSdk.getInstance(activity).onStart(activity);

    }

    @Override
    public void onStop() {
        ValroVanSdk.getInstance(activity).onStop(activity);
    }
    @Override
    public void onBackPressed(){
        // onGameExit lets script show its own prompt, which replies "valroVanExitOK". onChannelExit
        // means the channel already confirmed quitting.
        ValroVanSdk.getInstance(activity).valroVanExit(activity, new CallbackHandler.OnExitListener() {
            @Override
            public void onGameExit() {
                JsbBridge.sendToScript("valroVanExit");
            }

            @Override
            public void onChannelExit() {
                activity.finish();
                System.exit(0);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ValroVanSdk.getInstance(activity).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onLowMemory() {
        // Low-memory events go to the interface default, not to the SDK.
        SDKWrapper.SDKInterface.super.onLowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ValroVanSdk.getInstance(activity).onConfigurationChanged(newConfig);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // State restore also uses the interface default, while saving is forwarded to the SDK.
        SDKWrapper.SDKInterface.super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ValroVanSdk.getInstance(activity).onSaveInstanceState(outState);

    }

    @Override
    public void onNewIntent(Intent intent) {
        ValroVanSdk.getInstance(activity).onNewIntent(intent);
    }
    /**
     * Permission results are passed to the SDK unchanged.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ValroVanSdk.getInstance(activity).onRequestPermissionsResult(requestCode, permissions, grantResults);

    }




    /**
     * Registers JsCallback with this object as owner, so script messages can reach the methods
     * below.
     */
    private void jsToNative() {
        // 设置cocosJs通信
        JsbBridge.setCallback(new JsCallback(this));
    }

//  unionUid：联牛uid
//   loginToken：联牛登录token
    private void sdkLogin() {
        // This listener is installed only after initialization succeeds, so login, failure and
        // logout results all flow through the handlers below.
        CallbackHandler.setOnUserListener(new CallbackHandler.OnUserListener() {
            @Override
            public void onLoginSuccess(final String name, final String uid, final String token) {
                // The payload is cached first and sent only if script is ready; otherwise
                // JsCallback replays loginData when script sends "sdkLogin".
                try{

                    JSONObject  data = new JSONObject();
                    data.put("unionUid",uid);
                    data.put("loginToken",token);
                    data.put("platformName","valrovan_qudao");
                    data.put("platform",activity.getPackageName());
                    // Always 1, since version is never reassigned.
                    data.put("version",version);

                    loginData = data;
                    isLogout = false;
                    //登录成功后
                    if (isLoginSdk) {
                        JsbBridge.sendToScript("sdkLogin", data.toString());
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                try{
                    // Failure reaches script as a payload whose unionUid is an empty string; the
                    // flag lets a later "sdkLogin" from script retry.
                    isLoginSdkFail = true;
                    JSONObject  data = new JSONObject();
                    data.put("unionUid","");
                    if(isLoginSdk){
                        JsbBridge.sendToScript("sdkLogin", data.toString());
                    }
                }catch(Exception e){

                }
            }

            @Override
            public void onLogout() {
                // Clearing the cache stops a later "sdkLogin" from replaying the old account;
                // "logoutSucc" is sent whether or not script has sent "sdkLogin".
                loginData = null;
                isLogout = true;
                JsbBridge.sendToScript("logoutSucc");

            }
        });
    }

    /**
     * Every key read with getString is required; a missing one aborts with RuntimeException before
     * setRoleData runs, so no role is reported. sex, mount and channel are fixed values, not taken
     * from script.
     */
    void setRoleData(JSONObject data){
        GameRoleBean roleBean = new GameRoleBean();
        try {
            roleBean.setType(data.getString("type"));
            roleBean.setRoleid(data.getString("roleId"));
            roleBean.setRolename(data.getString("roleName"));

            roleBean.setLevel(data.getString("roleLevel"));
            roleBean.setSex("0");
            roleBean.setServer_id(data.getString("serverId"));
            roleBean.setServer_name(data.getString("serverName"));
            roleBean.setBalance(data.getString("balance"));
            roleBean.setPartyname(data.getString("partyname"));
            roleBean.setSword(data.getString("power"));  //战力
            roleBean.setMount("");
            roleBean.setVip(data.getString("vipLevel"));
            roleBean.setChannel("");
            roleBean.setRoleCreateTime(data.getString("roleCreateTime"));
            roleBean.setExt(data.getString("ext"));
        }catch (Exception e){
            // 抛出运行时异常
            throw new RuntimeException(e);
        }
        ValroVanSdk.getInstance(activity).setRoleData(activity, roleBean);
    }


    /**
     * amount must be an integer. Any missing key throws before valroVanCharge runs, so no charge
     * starts. The charge listener ignores both outcomes.
     */
    void shanhaiPay(JSONObject data){
        try {
            ValroVanSdk.getInstance(activity).valroVanCharge(activity, data.getString("orderId"), data.getString("orderName"),
                    data.getInt("amount"),
                    data.getString("serverId"),
                    data.getString("roleName"),
                    data.getString("roleLevel"),
                    true,
                    data.getString("ext"),
                    "",
                    data.getString("payCallback"), new CallbackHandler.OnChargeListener() {
                        @Override
                        public void onSuccess(PayResult payResult) {
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });

        }catch (Exception e){
            // 抛出运行时异常
            throw new RuntimeException(e);
        }
    }

    void bindPhone(){
        ValroVanSdk.getInstance(activity).valroVanBindPhone(activity);
    }
    void openWeb(JSONObject data){
        try {
            // The payload must contain "url", or a RuntimeException is thrown and nothing opens.
            ValroVanSdk.getInstance(activity).valrovanOpenWeb(activity, data.getString("url"));
        }catch (Exception e){
            // 抛出运行时异常
            throw new RuntimeException(e);
        }
    }



    void  clientEvent(JSONObject data){
        try{
            // The SDK receives the event name and also the whole payload as JSON text, which still
            // includes the "event" key.
            ValroVanSdk.getInstance(activity).valroVanInvokeMethod(activity,data.getString("event"),data.toString());
        }catch (JSONException e){
            // 抛出运行时异常
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens the URL with ACTION_VIEW outside the SDK; with no app to handle it, startActivity
     * throws ActivityNotFoundException.
     */
    public void openLinkInBrowser(JSONObject data) {
        try {
           String  url =data.getString("url");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }catch (JSONException e){
            // 抛出运行时异常
            throw new RuntimeException(e);
        }

    }

    void getLnUnionUid(){
        // The listener is set before the invoke call so the reply has a receiver; only replies
        // whose methodName is "getLnUnionUid" are forwarded, as their "data" object under
        // "gsetLnUnionUid", and each reply returns true.
        CallbackHandler.setCompatListener(new CallbackHandler.ValroVanCompatListener() {
            @Override
            public Object callback(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("methodName").equals("getLnUnionUid")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JsbBridge.sendToScript("gsetLnUnionUid", data.toString());
                    }
                } catch (Exception e) {
                   throw new RuntimeException(e);
                }
                return true;
            }
        });
        ValroVanSdk.getInstance(activity).valroVanInvokeMethod(this.activity,"getLnUnionUid",null);
    }
}
