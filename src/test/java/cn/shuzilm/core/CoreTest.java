/*
 * Checks, under Robolectric, that BinderConnection hands one binder to one blocked getBinder call
 * and then refuses further calls. It also checks that ResultCallback copies a bundle value into
 * its client under a fixed name. The binder tests run getBinder on a second thread through a
 * FutureTask, so the test thread can connect or interrupt while that call waits.
 */
package cn.shuzilm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    // The hidden key that ResultCallback reads the bundle under.
    private static final int[] KEY = { 238, 232, 229, 239, 214, 237, 224, 214, 232, 230, 0 };

    // Starts a getBinder call on its own thread, and returns once that call is blocked.
    private static Thread startWaiting(FutureTask<IBinder> waiting) throws InterruptedException {
        Thread thread = new Thread(waiting);
        thread.start();
        // WAITING is the state of a thread blocked with no time limit; isAlive ends the loop if
        // the call returned or threw first.
        while (thread.isAlive() && thread.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        return thread;
    }

    @Test
    public void getBinderWaitsForConnectionAndIsOneShot() throws Exception {
        BinderConnection connection = new BinderConnection();
        FutureTask<IBinder> waiting = new FutureTask<>(connection::getBinder);
        startWaiting(waiting);

        IBinder binder = new Binder();
        connection.onServiceConnected(null, binder);
        assertSame(binder, waiting.get());
        assertThrows(IllegalStateException.class, connection::getBinder);
    }

    @Test
    public void interruptedWaitUsesUpGetBinder() throws Exception {
        BinderConnection connection = new BinderConnection();
        FutureTask<IBinder> waiting = new FutureTask<>(connection::getBinder);
        // FutureTask.get wraps the InterruptedException from getBinder in an ExecutionException,
        // which is why the cause is checked.
        startWaiting(waiting).interrupt();

        Exception e = assertThrows(Exception.class, waiting::get);
        assertTrue(e.getCause() instanceof InterruptedException);
        // An interrupted wait still uses up the one allowed call.
        assertThrows(IllegalStateException.class, connection::getBinder);
    }

    @Test
    public void resultReachesClientUnderHiddenName() {
        AIClient client = new AIClient();
        Bundle bundle = new Bundle();
        // The bundle key is the Arrays.toString text of KEY, as nameOf builds it.
        bundle.putString(AIClient.nameOf(client, KEY), "v1");

        new ResultCallback(client).go(0, bundle);
        assertEquals("v1", client.values.get(AIClient.nameOf(client, AIClient.ENCODED_TEXT)));

        AIClient untouched = new AIClient();
        // A null bundle is ignored: no value is stored and nothing is thrown.
        new ResultCallback(untouched).go(0, null);
        assertTrue(untouched.values.isEmpty());
    }
}
