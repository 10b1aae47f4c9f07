/*
 * Keeps the string values that remote calls hand back, keyed by names built from int arrays, and
 * passes connected binders on to a queue. The static helpers take the client as an argument and
 * work on its values map.
 */
package cn.shuzilm.core;

import android.os.Bundle;
import android.os.IBinder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The client whose inner parts are BinderConnection and ResultCallback. Its names are kept in their
 * hidden int form: a hidden array always gives the same name, and nothing is decoded.
 */
public class AIClient {

    static final int[] ENCODED_TEXT = { 227, 233, 238, 214, 230, 239, 224, 0 };

    // Values handed back by remote calls, under their names.
    final Map<String, String> values = new HashMap<>();

    static class RemoteCall {
        abstract static class Callback {
            public abstract void go(int i, Bundle bundle);
        }
    }

    /**
     * Never reads the client and returns Arrays.toString of the array, so {1, 0} always gives the
     * key "[1, 0]".
     */
    static String nameOf(AIClient client, int[] hidden) {
        return Arrays.toString(hidden);
    }

    static void putValue(AIClient client, String value, String name) {
        client.values.put(name, value);
    }

    static void offerBinder(LinkedBlockingQueue<IBinder> queue, IBinder binder) {
        queue.offer(binder);
    }
}
