/* Stand-in for the Lelink cast receiver SDK (not served by any registry): parameters of publishThirdServer, passed through only. */
package com.hpplay.sdk.sink.api;

public class PublishParameter {
}
