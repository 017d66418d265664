/* Stand-in for the Lelink cast receiver SDK (not served by any registry): log upload request of uploadLog, passed through only. */
package com.hpplay.sdk.sink.api;

public class UploadLogBean {
}
