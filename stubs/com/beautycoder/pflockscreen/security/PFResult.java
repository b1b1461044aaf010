// Stand-in for PFLockScreen (com.beautycoder.pflockscreen): a result or the error that stopped it.
package com.beautycoder.pflockscreen.security;

public class PFResult<T> {
    private final T result;
    private final Exception error;

    public PFResult(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }
}
