/*
 * Generic callback that takes one value of type T.
 */
package com.garteza.closure;

public interface Handle<T> {
    void call(T t);
}
