// Stand-in for lib.thread.pool.ThreadCallback: told, with the pool thread's name, as each task starts, ends or
// fails. onStart runs on the pool thread itself.
package lib.thread.pool;

public interface ThreadCallback {
    void onStart(String threadName);

    void onCompleted(String threadName);

    void onError(String threadName, Throwable t);
}
