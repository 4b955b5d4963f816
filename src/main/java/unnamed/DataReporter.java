/*
 * Contract for a reporter that uploads a DataReportRequest synchronously and sends a string
 * payload whose JSON reply's success flag gives the boolean result.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter {
	/**
	 * 同步上报接口
	 * 
	 * @throws InterruptedException
	 *             等待结果时线程被中断
	 */
	public DataReportResult upload(DataReportRequest param)
			throws InterruptedException;

	/**
	 * 获取ok：true，否则false.
	 */
	public boolean checkSuccess(String input) throws JSONException;
}
