/* Stand-in for the Lelink cast receiver SDK (not served by any registry): shared constants. */
package com.hpplay.sdk.sink.util;

public class APIConstants {
    public static ClassLoader sClassLoader;
}
