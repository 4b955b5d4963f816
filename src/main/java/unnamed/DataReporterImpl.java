/*
 * Lazily built singleton that creates two RPC proxies from one configured client and uses them for
 * the two DataReporter calls. upload hands the request to an UploadTask thread and polls the
 * shared static lastResult until the worker fills it or the wait runs out; checkSuccess calls its
 * proxy directly on the caller's thread.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataReporterImpl implements DataReporter {
	private com.alipay.android.phone.mrpc.core.z rpcClient = null;
	private ErrorLogRpc checkRpc = null;
	DataReportRpc uploadRpc = null;

	private static DataReporterImpl instance;

	private DataReporterImpl(Context ctx, String uri) {
		com.alipay.android.phone.mrpc.core.ad rpcConfig = new com.alipay.android.phone.mrpc.core.ad();
		// url配置
		rpcConfig.do__3(uri);
		rpcClient = new com.alipay.android.phone.mrpc.core.i(ctx);

		checkRpc = rpcClient.do__2(ErrorLogRpc.class, rpcConfig);
		uploadRpc = rpcClient.do__2(DataReportRpc.class, rpcConfig);
	}

	/**
	 * Written by the UploadTask thread and read by the polling loop in upload; volatile makes the
	 * worker's write visible to the poller.
	 */
	static volatile DataReportResult lastResult;

	public static synchronized DataReporterImpl getInstance(Context ctx,
			String uri) {
		// Only the first call's ctx and uri are used; arguments of later calls are ignored.
		if (instance == null) {
			instance = new DataReporterImpl(ctx, uri);
		}
		return instance;
	}

	/**
	 * 获取ok：true，否则false.
	 */
	@Override
	public final boolean checkSuccess(String input) throws JSONException {
		if (CommonUtils.isBlank(input)) {
			return false;
		}
		boolean result = false;
		if (null != checkRpc) {
			String resultStr = null;
			try {
				resultStr = checkRpc.collectErrorLog(CommonUtils
						.compressWithLength(input));
			} catch (Throwable e) {
				resultStr = null;
			}
			if (!CommonUtils.isBlank(resultStr)) {
				// A reply without a success key makes JSONObject.get throw JSONException, which
				// reaches the caller.
				result = (Boolean) new JSONObject(resultStr).get("success");
			}
		}
		return result;
	}

	/**
	 * 同步上报数据
	 */
	@Override
	public final synchronized DataReportResult upload(DataReportRequest param)
			throws InterruptedException {
		if (uploadRpc != null) {
			// lastResult is static and shared, so uploads run one at a time; it is cleared before
			// the worker starts so the poll waits for the new result.
			lastResult = null;
			Thread t = new Thread(new UploadTask(this, param));
			t.start();
			// Polls every 50 ms and stops once alreadyWait passes 300000, about five minutes,
			// returning null if no result arrived.
			for (int total = 300 * 1000, alreadyWait = 0; (lastResult == null && alreadyWait <= total); alreadyWait += 50) {
				Thread.sleep(50);
			}
		}
		return lastResult;
	}

}
