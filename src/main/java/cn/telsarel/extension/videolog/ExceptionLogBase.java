/*
 * Base for error reports: passes "2" to ParamBundle and records the given exception type.
 */
package cn.telsarel.extension.videolog;

import cn.telsarel.extension.report.ParamBundle;

public class ExceptionLogBase extends ParamBundle {
  public ExceptionLogBase(String exceptionType) {
    super("2");
    putString(LogFieldNames.exception_type, exceptionType);
  }
}
