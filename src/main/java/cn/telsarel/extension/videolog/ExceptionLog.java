/*
 * Exception report that carries only a message, under exception type "101".
 */
package cn.telsarel.extension.videolog;

public class ExceptionLog extends ExceptionLogBase {
  public ExceptionLog(String exceptionMsg) {
    super("101");
    putString(LogFieldNames.exception_msg, exceptionMsg);
  }
}
