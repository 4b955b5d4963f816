/*
 * Common result fields: a success flag, false by default, and a result code, empty by default.
 */
package unnamed;

public class BaseResult {
	/**
	 * 是否成功
	 */
	public boolean success = false;
	/**
	 * 结果码
	 */
	public String resultCode = "";
}
