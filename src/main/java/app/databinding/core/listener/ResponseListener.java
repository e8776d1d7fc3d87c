/*
 * Receives a pushed result of type T and returns nothing.
 */
package app.databinding.core.listener;

public interface ResponseListener<T> {
    void onResponse(T response);
}
