/*
 * Callback that reports progress as a current amount against a total.
 */
package cn.telsarel.extension.sdk.network.config;

public interface ProgressListener {
    void onProgress(long current,long total);
}
