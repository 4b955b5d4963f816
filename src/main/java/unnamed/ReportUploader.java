/*
 * Contract for uploading a ReportRequest to get a DeviceReport, plus a success check.
 */
package unnamed;

import org.json.JSONException;

public interface ReportUploader {

	public DeviceReport upload(ReportRequest payload)
			throws InterruptedException;

	public boolean checkSuccess(String payload) throws JSONException;
}
