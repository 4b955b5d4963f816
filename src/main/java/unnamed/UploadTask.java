/*
 * Worker run by DataReporterImpl.upload on its own thread. It calls the reporter's upload proxy
 * and stores the outcome in the shared static lastResult, which ends the caller's polling. Any
 * Throwable becomes a failed result whose resultCode carries the stack trace, so the poller still
 * sees a non-null value.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

final class UploadTask implements Runnable {
    final DataReportRequest request;
    final DataReporterImpl reporter;

    UploadTask(DataReporterImpl reporter, DataReportRequest param) {
        this.reporter = reporter;
        this.request = param;
    }

    @Override
    public final void run() {
        try {
            DataReporterImpl.lastResult = reporter.uploadRpc.reportData(request);
        } catch (Throwable e) {
            DataReporterImpl.lastResult = new DataReportResult();
            DataReporterImpl.lastResult.success = false;
            DataReporterImpl.lastResult.resultCode = "static data rpc upload error, " + CommonUtils.stackTraceToString(e);
            CommonUtils.stackTraceToString(e);
        }
    }
}
