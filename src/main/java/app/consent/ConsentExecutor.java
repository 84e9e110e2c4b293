/*
 * Runs tasks on a single worker thread, one at a time in submission order, unless execute is
 * called from the thread stored in mainThread.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzcp;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConsentExecutor implements Executor {
    public final ThreadPoolExecutor executor;
    public final AtomicInteger threadCount = new AtomicInteger(1);
    /**
     * Starts empty, so get() returns null and every command is queued until a thread is stored
     * here.
     */
    public WeakReference<Thread> mainThread = new WeakReference<>(null);

    public ConsentExecutor() {
        zzcp threadFactory = new zzcp(this);
        executor =
                new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                        threadFactory);
        // Lets the only worker exit after 30 idle seconds; the next task starts a new one through
        // threadFactory.
        executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public final void execute(Runnable command) {
        // Runs the command inline when called from the stored thread, otherwise queues it on the pool.
        if (Thread.currentThread() == mainThread.get()) {
            command.run();
        } else {
            executor.execute(command);
        }
    }


}
