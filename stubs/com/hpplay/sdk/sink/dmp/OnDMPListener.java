/* Stand-in for the Lelink cast receiver SDK (not served by any registry): DMP listener, passed through as an option value only. */
package com.hpplay.sdk.sink.dmp;

public interface OnDMPListener {
}
