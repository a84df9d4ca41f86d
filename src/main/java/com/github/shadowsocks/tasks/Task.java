/*
 * Holds one API task's status code, error message, result and completion flag; setResult is the
 * only mutator declared.
 */
package com.github.shadowsocks.tasks;

/** The result of an API task. */
public abstract class Task<T> {
    public abstract int getStatusCode();

    public abstract String getErrorMessage();

    public abstract T getResult();

    public abstract boolean isCompleted();

    public abstract void setResult(T result);
}
