/* Stand-in for the Lelink cast receiver SDK (not served by any registry): download callback of AsyncManager. */
package com.hpplay.common.asyncmanager;

public interface AsyncFileRequestListener {
    void onDownloadFinish(AsyncFileParameter result);
}
