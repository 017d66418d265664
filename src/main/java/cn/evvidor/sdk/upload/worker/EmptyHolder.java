package cn.evvidor.sdk.upload.worker;

/**
 * 内部使用类。
 */
class EmptyHolder {
}
