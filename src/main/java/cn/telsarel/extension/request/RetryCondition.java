/*
 * Boolean hook; RequestDispatcher.dispatch reports request failures only when it returns true.
 */
package cn.telsarel.extension.request;

public interface RetryCondition {

    public boolean shouldRetry();
}
