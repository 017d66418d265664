/* Stand-in for the Lelink cast receiver SDK (not served by any registry): service entity implemented by the dynamically loaded module. */
package com.hpplay.sdk.sink.bpi;

public interface IService {
}
