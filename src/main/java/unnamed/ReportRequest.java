/*
 * Mutable holder of device fields and an extras map for a report. Most getters turn a null field
 * into an empty string, but getBrand returns the raw value, and manufacturer, display and
 * incremental have setters only.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报参数对象
 * 
 * 
 */
public final class ReportRequest {
	// 设备制造商
	private String manufacturer;
	// 设备品牌
	private String brand;

	private String product;
	private String sdk;
	private String display;
	private String hardware;
	private String incremental;
	private String board;
	// 扩展字段
	private Map<String, String> extras;

	public final void setIncremental(String incremental) {
		this.incremental = incremental;
	}

	public final void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	/**
	 * nullToEmpty keeps callers from seeing null for hardware, product, sdk and board.
	 */
	public final String getHardware() {
		return CommonUtils.nullToEmpty(hardware);
	}

	public final void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public final void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}

	public final String getProduct() {
		return CommonUtils.nullToEmpty(product);
	}

	public final void setProduct(String product) {
		this.product = product;
	}

	public final String getSdk() {
		return CommonUtils.nullToEmpty(sdk);
	}

	public final void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public final String getBoard() {
		return CommonUtils.nullToEmpty(board);
	}

	public final void setBoard(String board) {
		this.board = board;
	}

	public final Map<String, String> getExtras() {
		// When extras is unset, each call returns a fresh empty HashMap that is not stored, so
		// entries put into it are lost unless setExtras is called first.
		if (extras == null) {
			return new HashMap<String, String>();
		}
		return extras;
	}

	public final String getBrand() {
		return brand;
	}

	public final void setBrand(String brand) {
		this.brand = brand;
	}

	public final void setDisplay(String display) {
		this.display = display;
	}

}
