/* Stand-in for the Lelink cast receiver SDK (not served by any registry): DMP device, passed through only. */
package com.hpplay.sdk.sink.dmp;

public class DeviceBean {
}
