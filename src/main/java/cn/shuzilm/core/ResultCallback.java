/*
 * Reads one string from a result bundle under a key that AIClient.nameOf derives from an int
 * array, then stores it in the client via putValue under a second derived name.
 */
package cn.shuzilm.core;

import android.os.Bundle;

public class ResultCallback extends AIClient.RemoteCall.Callback {
    final AIClient client;

    public ResultCallback(AIClient client) {
        super();
        this.client = client;
    }

    @Override
    public void go(int i, Bundle bundle) {
        int[] hiddenKey = { 238, 232, 229, 239, 214, 237, 224, 214, 232, 230, 0 };

        try {
            String value = bundle.getString(AIClient.nameOf(this.client, hiddenKey));
            AIClient.putValue(this.client, value, AIClient.nameOf(this.client, AIClient.ENCODED_TEXT));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
