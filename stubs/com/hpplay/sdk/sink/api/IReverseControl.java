/* Stand-in for the Lelink cast receiver SDK (not served by any registry): third-party player control, passed through as an option value only. */
package com.hpplay.sdk.sink.api;

public interface IReverseControl {
}
