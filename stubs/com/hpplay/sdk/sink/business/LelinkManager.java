/* Stand-in for the Lelink cast receiver SDK (not served by any registry): holder of the dynamically loaded module's entities. */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.bpi.IActivity;
import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.bpi.IService;

public class LelinkManager {
    private static final LelinkManager INSTANCE = new LelinkManager();

    public IActivity iActivity;
    public IActivity iTipActivity;
    public IService iService;
    public IBPI iBPI;

    public static LelinkManager getInstance() {
        return INSTANCE;
    }
}
