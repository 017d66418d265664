package cn.telsarel.extension;

/**
 * 全局资源定义
 */
public final class R {
    private R() {
    }
}
