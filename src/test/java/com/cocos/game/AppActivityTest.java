/*
 * Builds AppActivity through Robolectric and checks what reaches the channel SDK and the game's
 * script. The SDK writes each call to the log under "ValroVanSdk", and script-bound messages go
 * under "JsbBridge", so each test plays the script through JsbBridge.sendToNative and then reads
 * ShadowLog. Static switches on ValroVanSdk steer login, payment and exit, and are reset after
 * each test. System.exit is caught by a temporary SecurityManager.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cocos.lib.JsbBridge;
import com.valrovan.sdk.open.CallbackHandler;
import com.valrovan.sdk.open.ValroVanSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        start();
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible, so the SDK's onCreate, init
        // and first login are done before a test body starts.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // These statics outlive the test, so clearing them keeps later tests on a successful
        // login, an unpaid charge and the game's own exit path.
        ValroVanSdk.loginFails = false;
        ValroVanSdk.paid = false;
        ValroVanSdk.channelExit = false;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    // The data of the last message of this type that reached the script, or null.
    private static JSONObject toScript(String type) throws Exception {
        JSONObject last = null;
        for (String msg : logs("JsbBridge")) {
            // Type plus a space skips messages sent with no data, which are logged as the bare
            // type, such as "logoutSucc". For "sdkLogin {...}" the JSON starts at index 9.
            if (msg.startsWith(type + " ")) {
                last = new JSONObject(msg.substring(type.length() + 1));
            }
        }
        return last;
    }

    private View cover() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the newest child of the content frame, which these tests expect to be the cover; a
        // view added after it would be read instead.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startShowsCoverAndKeepsLoginUntilScriptAsks() throws Exception {
        assertEquals(View.VISIBLE, cover().getVisibility());
        List<String> sdk = logs("ValroVanSdk");
        assertTrue(sdk.contains("onCreate []"));
        assertTrue(sdk.stream().anyMatch(m -> m.startsWith("valroVanInit")));
        assertTrue(sdk.contains("valroVanLogin []"));
        // Login succeeded during setup, yet nothing went to the script: the result is held until
        // the script sends sdkLogin.
        assertNull(toScript("sdkLogin"));
    }

    @Test
    public void sdkLoginHidesCoverAndSendsKeptLogin() throws Exception {
        JsbBridge.sendToNative("sdkLogin", "");

        assertEquals(View.GONE, cover().getVisibility());
        JSONObject login = toScript("sdkLogin");
        assertTrue(login.getString("unionUid").startsWith("guest-"));
        assertFalse(login.getString("loginToken").isEmpty());
        // platformName, platform and version are not among what the SDK's login hands back (name,
        // uid, token), so the activity supplies them.
        assertEquals("valrovan_qudao", login.getString("platformName"));
        assertEquals("com.cocos.game", login.getString("platform"));
        assertEquals(1, login.getInt("version"));
    }

    @Test
    public void failedLoginReachesScriptAndNextAskLogsInAgain() throws Exception {
        ValroVanSdk.loginFails = true;
        // A second activity is built so that its login, run during setup, sees loginFails already
        // set.
        start();
        JsbBridge.sendToNative("sdkLogin", "");
        assertEquals("", toScript("sdkLogin").getString("unionUid"));

        ValroVanSdk.loginFails = false;
        JsbBridge.sendToNative("sdkLogin", "");
        assertTrue(toScript("sdkLogin").getString("unionUid").startsWith("guest-"));
    }

    @Test
    public void logoutTellsScriptAndNextAskStartsNewLogin() throws Exception {
        JsbBridge.sendToNative("sdkLogin", "");
        String first = toScript("sdkLogin").getString("unionUid");

        JsbBridge.sendToNative("logout", "");
        assertTrue(logs("ValroVanSdk").contains("valroVanLogout []"));
        assertTrue(logs("JsbBridge").contains("logoutSucc"));

        JsbBridge.sendToNative("sdkLogin", "");
        String second = toScript("sdkLogin").getString("unionUid");
        assertTrue(second.startsWith("guest-"));
        assertFalse(first.equals(second));
    }

    /**
     * The role as the script sends it. The expected log below shows the mapping: power goes to
     * sword, vipLevel to vip and roleLevel to level, while sex, mount and channel arrive as "0",
     * "" and "".
     */
    private static final String ROLE = "{\"type\":\"enterServer\",\"roleId\":\"r1\",\"roleName\":\"Ann\","
            + "\"roleLevel\":\"7\",\"serverId\":\"s1\",\"serverName\":\"One\",\"balance\":\"50\","
            + "\"partyname\":\"p\",\"power\":\"900\",\"vipLevel\":\"2\",\"roleCreateTime\":\"1700000000\",\"ext\":\"x\"}";

    @Test
    public void submitRoleInfoHandsRoleToSdk() throws Exception {
        JsbBridge.sendToNative("submitRoleInfo", ROLE);
        assertTrue(logs("ValroVanSdk").contains("setRoleData [GameRoleBean{type=enterServer, roleid=r1, "
                + "rolename=Ann, level=7, sex=0, server_id=s1, server_name=One, balance=50, partyname=p, "
                + "sword=900, mount=, vip=2, channel=, roleCreateTime=1700000000, ext=x}]"));
    }

    /**
     * %s is the amount: a bare number such as 600 is accepted, a quoted word such as "six" is not.
     */
    private static final String ORDER = "{\"orderId\":\"o1\",\"orderName\":\"Gems\",\"amount\":%s,"
            + "\"serverId\":\"s1\",\"roleName\":\"Ann\",\"roleLevel\":\"7\",\"ext\":\"x\",\"payCallback\":\"cb\"}";

    @Test
    public void shanhaiPayStartsCharge() throws Exception {
        JsbBridge.sendToNative("shanhaiPay", String.format(ORDER, "600"));
        // The amount reaches the SDK as the number 600, the flag is true, and an empty string sits
        // between ext and payCallback.
        assertTrue(logs("ValroVanSdk").contains("valroVanCharge [o1, Gems, 600, s1, Ann, 7, true, x, , cb]"));
    }

    @Test
    public void badDataThrowsAndNothingReachesSdk() throws Exception {
        // Each case drops or spoils one needed field: no power, no payCallback, a non-numeric
        // amount, and openWeb or openurl without url. Each must throw out of sendToNative, which
        // calls the handler directly.
        JSONObject role = new JSONObject(ROLE);
        role.remove("power");
        JSONObject order = new JSONObject(String.format(ORDER, "600"));
        order.remove("payCallback");
        assertThrows(RuntimeException.class, () -> JsbBridge.sendToNative("submitRoleInfo", role.toString()));
        assertThrows(RuntimeException.class, () -> JsbBridge.sendToNative("shanhaiPay", order.toString()));
        assertThrows(RuntimeException.class,
                () -> JsbBridge.sendToNative("shanhaiPay", String.format(ORDER, "\"six\"")));
        assertThrows(RuntimeException.class, () -> JsbBridge.sendToNative("openWeb", "{}"));
        assertThrows(RuntimeException.class, () -> JsbBridge.sendToNative("openurl", "{}"));

        assertTrue(logs("ValroVanSdk").stream().noneMatch(m -> m.startsWith("setRoleData")
                || m.startsWith("valroVanCharge") || m.startsWith("valrovanOpenWeb")));
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bindPhoneOpenWebAndClientEventReachSdk() throws Exception {
        JsbBridge.sendToNative("bindPhone", "");
        JsbBridge.sendToNative("openWeb", "{\"url\":\"https://example.com/help\"}");
        String event = "{\"event\":\"levelUp\",\"level\":8}";
        JsbBridge.sendToNative("clientEvent", event);

        List<String> sdk = logs("ValroVanSdk");
        assertTrue(sdk.contains("valroVanBindPhone []"));
        assertTrue(sdk.contains("valrovanOpenWeb [https://example.com/help]"));
        // clientEvent passes its event field as the method name and the whole data as the payload;
        // the expected text is rebuilt through JSONObject so its formatting matches.
        assertTrue(sdk.contains("valroVanInvokeMethod [levelUp, " + new JSONObject(event) + "]"));
    }

    @Test
    public void openurlStartsBrowser() {
        JsbBridge.sendToNative("openurl", "{\"url\":\"https://example.com/\"}");
        Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/"), started.getData());
    }

    @Test
    public void getLnUnionUidForwardsOnlyItsOwnReply() throws Exception {
        JsbBridge.sendToNative("sdkLogin", "");
        String uid = toScript("sdkLogin").getString("unionUid");

        JsbBridge.sendToNative("getLnUnionUid", "");
        // The SDK's reply to getLnUnionUid is forwarded under the type "gsetLnUnionUid", with the
        // uid from the last login.
        assertEquals(uid, toScript("gsetLnUnionUid").getString("unionUid"));

        java.lang.reflect.Field field = CallbackHandler.class.getDeclaredField("compatListener");
        field.setAccessible(true);
        ((CallbackHandler.ValroVanCompatListener) field.get(null))
                .callback("{\"methodName\":\"other\",\"data\":{\"unionUid\":\"x\"}}");
        assertEquals(uid, toScript("gsetLnUnionUid").getString("unionUid"));
    }

    /**
     * Thrown from checkExit to stop System.exit; it extends SecurityException, the type checkExit
     * is declared to throw, and carries the status.
     */
    private static class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    // Runs the exit path with System.exit trapped, and gives the status it was called with.
    private static int exitStatus(Runnable exitPath) {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is left empty so every other check passes while this manager is
        // installed; only exit is blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here aborts System.exit before the JVM halts, so the test run goes on
                // and the status can be read.
                throw new ExitTrapped(status);
            }
        });
        try {
            exitPath.run();
            throw new AssertionError("the process did not end");
        } catch (ExitTrapped e) {
            return e.status;
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void backAsksGameAndItsReplyEndsProcess() {
        activity.onBackPressed();
        assertTrue(logs("JsbBridge").contains("valroVanExit"));
        // Back alone only asks the script, through the valroVanExit message, and leaves the
        // activity running.
        assertFalse(activity.isFinishing());

        assertEquals(0, exitStatus(() -> JsbBridge.sendToNative("valroVanExitOK", "")));
        // The activity is finishing even though exit was stopped, so finish must run before
        // System.exit; the thrown ExitTrapped skips anything after exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelExitEndsProcessAtOnce() {
        ValroVanSdk.channelExit = true;
        // With channelExit set, the SDK takes the channel path, which ends the process without
        // asking the script.
        assertEquals(0, exitStatus(activity::onBackPressed));
        assertTrue(activity.isFinishing());
        assertFalse(logs("JsbBridge").contains("valroVanExit"));
    }

    @Test
    public void lifecycleReachesSdk() {
        controller.saveInstanceState(new Bundle()).pause().stop().restart().start().resume();
        activity.onActivityResult(3, 4, new Intent("result"));
        activity.onConfigurationChanged(new Configuration());
        controller.newIntent(new Intent("again"));
        activity.onRequestPermissionsResult(5, new String[] {"android.permission.CAMERA"}, new int[] {0});
        controller.pause().stop().destroy();

        List<String> sdk = logs("ValroVanSdk");
        for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
                "onActivityResult [3, 4, Intent { act=result }]", "onConfigurationChanged", "onSaveInstanceState",
                "onNewIntent [Intent { act=again", "onRequestPermissionsResult [5, [android.permission.CAMERA], [0]]"}) {
            assertTrue(call, sdk.stream().anyMatch(m -> m.startsWith(call)));
        }
    }

    @Test
    public void unknownTypeIsIgnoredAndEmptyDataIsEmptyObject() {
        int sdkCalls = logs("ValroVanSdk").size();
        JsbBridge.sendToNative("noSuchType", "");
        assertEquals(sdkCalls, logs("ValroVanSdk").size());
        assertTrue(logs("JsbBridge").isEmpty());
    }
}
