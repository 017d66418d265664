/* Stand-in for the Lelink cast receiver SDK (not served by any registry): result of ModuleLoader. */
package com.hpplay.sdk.sink.proxy;

public interface LoadListener {
    void onLoad(boolean success);
}
