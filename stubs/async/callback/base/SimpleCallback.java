// Stand-in for async.callback.base.SimpleCallback: the outcome of an asynchronously run task.
package async.callback.base;

public interface SimpleCallback<T> {
    void onSuccess(T t);

    void onError(Throwable t);
}
