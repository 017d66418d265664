package cn.evvidor.sdk.upload.bean;

import java.io.Serializable;

/**
 * 业务数据基类 。
 * 业务侧业务数据Bean必须实现本类，持久化时会使用java序列化工具保存、读取。请实现 {@link Serializable} 接口。
 *
 */
public class BaseBizBean implements Serializable {
}
