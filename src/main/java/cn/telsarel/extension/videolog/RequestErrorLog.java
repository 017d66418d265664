/*
 * Exception report for a failed network request, recording the URL, the posted and header
 * parameters, the exception type and the message; the response body is added only when non-empty.
 */
package cn.telsarel.extension.videolog;

import android.text.TextUtils;

public class RequestErrorLog extends ExceptionLogBase {

  public RequestErrorLog(String url, String postParam, String headParam, String exceptionType, String exceptionMsg, String response) {
    super(exceptionType);

    putString(LogFieldNames.exception_url, url);
    putString(LogFieldNames.exception_post_params, postParam);
    putString(LogFieldNames.exception_head_params, headParam);

    putString(LogFieldNames.exception_msg, exceptionMsg);
    if (!TextUtils.isEmpty(response)) {
      putString(LogFieldNames.exception_response, response);
    }
  }
}
