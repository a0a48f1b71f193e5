/*
 * Generic contract that turns a non-null data item and its request options into a string key.
 */
package app.cache.keys;

import app.request.RequestOptions;

import org.jetbrains.annotations.NotNull;

public interface KeyFactory<T> {
    String createKey(@NotNull T data, @NotNull RequestOptions options);
}
