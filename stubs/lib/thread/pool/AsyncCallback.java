// Stand-in for lib.thread.pool.AsyncCallback: the result of ThreadExecutor.async, delivered on the main thread.
package lib.thread.pool;

public interface AsyncCallback<T> {
    void onSuccess(T t);

    void onFailed(Throwable t);
}
