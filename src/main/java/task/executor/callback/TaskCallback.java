/*
 * Receives a task's outcome: onSuccess with the result, or onError with what was thrown.
 */
package task.executor.callback;

/** Result of a task run by BackgroundExecutor. */
public interface TaskCallback<T> {
    void onSuccess(T result);

    void onError(Throwable t);
}
