/*
 * Declares a remote call that sends an error log string and returns a string.
 */
package unnamed;

public interface ErrorLogRpc {
  @RpcOperation(value = "alipay.security.errorLog.collect")
  String collectErrorLog(String errorLog);
}
