/* Stand-in for the Lelink cast receiver SDK (not served by any registry): the option/action interface of the receiver. */
package com.hpplay.sdk.sink.api;

public interface IAPI {
    Object setOption(int type, Object... value);

    Object getOption(int type, Object... value);

    Object performAction(int type, Object... value);
}
