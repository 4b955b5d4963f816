package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same shape as DataReporterImpl: the reports and the check go as remote calls to the gateway
 * whose URL the first caller gives (gatewayUrl).
 */
public final class ReportUploaderImpl implements ReportUploader {
	/**
	 * Remote call that sends a device report and returns its result.
	 */
	public interface DeviceReportRpc {
		@RpcOperation(value = "alipay.security.device.data.report")
		DeviceReport reportData(ReportRequest request);
	}

	private ErrorLogRpc checkRpc = null;
	private DeviceReportRpc uploadRpc = null;

	private static ReportUploaderImpl instance;

	private ReportUploaderImpl(Context ctx, String gatewayUrl) {
		com.alipay.android.phone.mrpc.core.ad rpcConfig = new com.alipay.android.phone.mrpc.core.ad();
		// url配置
		rpcConfig.do__3(gatewayUrl);
		com.alipay.android.phone.mrpc.core.z rpcClient = new com.alipay.android.phone.mrpc.core.i(ctx);

		checkRpc = rpcClient.do__2(ErrorLogRpc.class, rpcConfig);
		uploadRpc = rpcClient.do__2(DeviceReportRpc.class, rpcConfig);
	}

	/**
	 * Only the first call's ctx and gatewayUrl are used.
	 */
	public static synchronized ReportUploaderImpl getInstance(Context ctx, String gatewayUrl) {
		if (instance == null) {
			instance = new ReportUploaderImpl(ctx, gatewayUrl);
		}
		return instance;
	}

	/**
	 * 获取ok：true，否则false.
	 */
	@Override
	public boolean checkSuccess(String payload) throws JSONException {
		if (CommonUtils.isBlank(payload)) {
			return false;
		}
		String resultStr;
		try {
			resultStr = checkRpc.collectErrorLog(CommonUtils.compressWithLength(payload));
		} catch (Throwable e) {
			resultStr = null;
		}
		return !CommonUtils.isBlank(resultStr) && (Boolean) new JSONObject(resultStr).get("success");
	}

	/**
	 * 同步上报: waits up to five minutes for the worker thread; null when it has not answered by
	 * then. A failed call gives a result with success false and the stack trace as resultCode.
	 */
	@Override
	public DeviceReport upload(final ReportRequest payload) throws InterruptedException {
		final DeviceReport[] result = new DeviceReport[1];
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					result[0] = uploadRpc.reportData(payload);
				} catch (Throwable e) {
					DeviceReport failed = new DeviceReport();
					failed.resultCode = "device report rpc upload error, " + CommonUtils.stackTraceToString(e);
					result[0] = failed;
				}
			}
		});
		t.start();
		t.join(300 * 1000);
		return result[0];
	}
}
