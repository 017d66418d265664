package cn.telsarel.net;

import okhttp3.u;

/**
 * Adds no members, so subclasses must implement everything u requires.
 */
public abstract class BaseInterceptor implements u {
}
