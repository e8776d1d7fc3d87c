/*
 * Lets a caller receive the successful result of a request, typed as T.
 */
package app.core.network;

/** Receives the result of a request. */
public interface ApiCallback<T> {
    void onSuccess(T result);
}
