package cn.telsarel.extension.sdk.network.bean;

/**
 * 上传文件的附加信息（请求参数中只作类型出现）
 */
public class FileExt {
}
