/* Stand-in for the Lelink cast receiver SDK (not served by any registry): scanner of module folders; the loader only creates it. */
package com.hpplay.sdk.sink.proxy;

public class FolderScanner {
}
