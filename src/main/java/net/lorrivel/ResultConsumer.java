/*
 * Callback that receives one result value of type T.
 */
package net.lorrivel;

public interface ResultConsumer<T> {
    void accept(T result);
}
