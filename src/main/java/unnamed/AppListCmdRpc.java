/*
 * Declares two remote operations that each take an app-list command request and return its result,
 * named by the annotation value.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;

public interface AppListCmdRpc {
  @RpcOperation(value = "alipay.security.vkeyDFP.appListCmd.get")
  AppListCmdResult getAppListCmd(AppListCmdRequest request);

  @RpcOperation(value = "alipay.security.vkeyDFP.appListCmd.reGet")
  AppListCmdResult reGetAppListCmd(AppListCmdRequest request);
}
