package cn.telsarel.net;

import okhttp3.Interceptor;

/**
 * Adds no members, so subclasses must implement everything Interceptor requires.
 */
public abstract class BaseInterceptor implements Interceptor {
}
