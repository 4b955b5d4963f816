/*
 * Returns null for a null context; otherwise delegates to the ReportUploaderImpl singleton
 * accessor.
 */
package unnamed;

import android.content.Context;

public final class ReporterFactory {
	public static ReportUploader getReporter(Context ctx, String gatewayUrl) {
		if (ctx == null) {
			return null;
		}
		return ReportUploaderImpl.getInstance(ctx, gatewayUrl);
	}
}
