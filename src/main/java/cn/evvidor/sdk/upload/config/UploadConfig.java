package cn.evvidor.sdk.upload.config;

/**
 * Build-time switches of the upload SDK.
 */
public final class UploadConfig {
    /** Debug logging of UploadLog; off in a release build. */
    public static final boolean DEBUG = false;

    private UploadConfig() {
    }
}
