/* Stand-in for the Lelink cast receiver SDK (not served by any registry): player control; the stand-in has no player, so none is handed out. */
package com.hpplay.sdk.sink.api;

public interface IActiveControl {
}
