/*
 * Mutable holder for a request's outcome, with a value of type T and an Exception that whoever
 * produced the result can set.
 */
package cn.telsarel.extension.sdk.network.util;

public class Result<T> {

    private T value;
    private Exception error;


    public T getValue() {
        return value;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
