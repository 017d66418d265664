/* Stand-in for the Lelink cast receiver SDK (not served by any registry): auth-code callback, passed through as an option value only. */
package com.hpplay.sdk.sink.feature;

public interface IAuthCodeCallback {
}
