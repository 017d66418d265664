/* Stand-in for the Lelink cast receiver SDK (not served by any registry): entry of the dynamically loaded module. */
package com.hpplay.sdk.sink.bpi;

public interface IBPI {
    void setPath(android.content.Context context, String buPath, String soPath);
}
