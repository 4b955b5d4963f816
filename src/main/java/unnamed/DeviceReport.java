/*
 * A BaseResult that also carries eight device identity strings, all null until set.
 */
package unnamed;

/**
 * 设备上报
 * 
 */
public final class DeviceReport extends BaseResult {
	public String manufacturer;
	public String brand;
	public String product;
	public String device;
	public String board;
	public String model;
	public String display;
	public String incremental;
}
