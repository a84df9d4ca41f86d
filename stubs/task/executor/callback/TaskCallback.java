// Stand-in for task.executor.callback.TaskCallback: the outcome of a task handed to a task executor.
package task.executor.callback;

public interface TaskCallback<T> {
    void onSuccess(T t);

    void onError(Throwable t);
}
