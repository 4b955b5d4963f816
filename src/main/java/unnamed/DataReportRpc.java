/*
 * Declares one remote operation that sends a device data report request and returns the report
 * result.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReportRpc {
  @RpcOperation(value = "alipay.security.device.data.report")
  DataReportResult reportData(DataReportRequest request);
}
