/*
 * Declares two remote operations: one fetches an app list for a string parameter, the other sends
 * a static device data report request and returns its result.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public interface VKeyRpc {
  @RpcOperation(value = "alipay.security.vkeyDFP.appList.get")
  AppListResult getAppList(String params);

  @RpcOperation(value = "alipay.security.vkeyDFP.staticData.report")
  DeviceDataReportResult reportStaticData(DeviceDataReportRequest request);

}
