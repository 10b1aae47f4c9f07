/*
 * Passes a bound service's binder from the connection callback to a waiting caller through a
 * one-slot queue, which is filled via AIClient.offerBinder and taken once by getBinder, which
 * blocks until the binder arrives.
 */
package cn.shuzilm.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class BinderConnection implements ServiceConnection {
    /**
     * Set by the first getBinder call, so any later call throws IllegalStateException instead of
     * blocking on an already emptied queue.
     */
    boolean consumed;

    /**
     * Capacity one: it holds at most the single binder handed over in onServiceConnected.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue;

    BinderConnection() {
        super();
        this.consumed = false;
        this.binderQueue = new LinkedBlockingQueue<>(1);
    }

    // Blocks until the connected service hands over its binder; may only be called once.
    public IBinder getBinder() throws InterruptedException {
        if (this.consumed) {
            throw new IllegalStateException();
        } else {
            this.consumed = true;
            return this.binderQueue.take();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        AIClient.offerBinder(this.binderQueue, binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
