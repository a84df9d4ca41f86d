// Stand-in for lib.thread.pool.ThreadExecutor: a fixed pool of named background threads (java.util.concurrent)
// that reports each task to an optional ThreadCallback and posts async results to the main thread.
package lib.thread.pool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadExecutor implements Executor {
    private final ExecutorService pool;
    private final ThreadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadExecutor(int size, final String name, final int priority, ThreadCallback callback) {
        this.callback = callback;
        final AtomicInteger number = new AtomicInteger();
        this.pool = Executors.newFixedThreadPool(size, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, name + "-" + number.incrementAndGet());
                thread.setDaemon(true);
                thread.setPriority(priority);
                return thread;
            }
        });
    }

    @Override
    public void execute(final Runnable task) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                String threadName = Thread.currentThread().getName();
                if (callback == null) {
                    task.run();
                    return;
                }
                callback.onStart(threadName);
                try {
                    task.run();
                } catch (RuntimeException | Error e) {
                    callback.onError(threadName, e);
                    return;
                }
                callback.onCompleted(threadName);
            }
        });
    }

    /**
     * Runs the task on the pool; its result or failure reaches the callback on the main thread.
     */
    public <T> void async(final Callable<T> task, final AsyncCallback<T> asyncCallback) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.call();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            asyncCallback.onSuccess(result);
                        }
                    });
                } catch (final Throwable t) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            asyncCallback.onFailed(t);
                        }
                    });
                }
            }
        });
    }

    public static final class Builder {
        private final int size;
        private String name = "pool";
        private int priority = Thread.NORM_PRIORITY;
        private ThreadCallback callback;

        private Builder(int size) {
            this.size = size;
        }

        public static Builder newFixed(int size) {
            return new Builder(size);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * Java thread priority of the pool's threads (1 to 10).
         */
        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCallback(ThreadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ThreadExecutor build() {
            return new ThreadExecutor(size, name, priority, callback);
        }
    }
}
