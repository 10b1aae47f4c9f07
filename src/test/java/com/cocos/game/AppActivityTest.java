package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.cocos.lib.JsbBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private AppActivity activity;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    // The data of the last message of this type that reached the script, or null.
    private static JSONObject toScript(String type) throws Exception {
        JSONObject last = null;
        for (String msg : logs("JsbBridge")) {
            if (msg.startsWith(type + " ")) {
                last = new JSONObject(msg.substring(type.length() + 1));
            }
        }
        return last;
    }

    private View cover() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startShowsCoverAndKeepsLoginUntilScriptAsks() throws Exception {
        assertEquals(View.VISIBLE, cover().getVisibility());
        List<String> sdk = logs("ValroVanSdk");
        assertTrue(sdk.contains("onCreate []"));
        assertTrue(sdk.stream().anyMatch(m -> m.startsWith("valroVanInit")));
        assertTrue(sdk.contains("valroVanLogin []"));
        assertNull(toScript("sdkLogin"));
    }

    @Test
    public void sdkLoginHidesCoverAndSendsKeptLogin() throws Exception {
        JsbBridge.sendToNative("sdkLogin", "");

        assertEquals(View.GONE, cover().getVisibility());
        JSONObject login = toScript("sdkLogin");
        assertTrue(login.getString("unionUid").startsWith("guest-"));
        assertFalse(login.getString("loginToken").isEmpty());
        assertEquals("valrovan_qudao", login.getString("platformName"));
        assertEquals("com.cocos.game", login.getString("platform"));
        assertEquals(1, login.getInt("version"));
    }
}
