/*
 * Channel that sends one serialized batch and reports the outcome through a mutable success flag.
 */
package cn.telsarel.extension.logsdk.upload;

/**
 * 日志发送通道：LogManager 把一批序列化后的日志交给它发送
 */
public interface ISenderEngine {

    SendResult send(String data);

    class SendResult {
        public boolean successd;
    }
}
