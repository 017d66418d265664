package cn.telsarel.extension.sdk.crypto;

/**
 * 加密模式。AES_GCM 仅在 SDK 版本大于 19 且密钥长度不少于16位时使用，否则使用 AES。
 */
public enum Mode{
    AES,
    AES_GCM
}
