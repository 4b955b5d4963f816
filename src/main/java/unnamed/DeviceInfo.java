/*
 * Static reads of device identity from Build constants and system properties, plus heuristic
 * emulator and root checks. The singleton instance holds no state; every query is a static method.
 * isEmulator and isRooted swallow exceptions and report false when a check fails.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 获取设备各种属性信息
 * 
 */
public final class DeviceInfo {
	private static DeviceInfo instance = null;

	static {
		instance = new DeviceInfo();
	}

	private DeviceInfo() {
	}

	public static String getQemuProperty() {
		return getSystemProperty("ro.kernel.qemu", "0");
	}

	public static String getDisplay() {
		return Build.DISPLAY;
	}

	public static String getIncremental() {
		return Build.VERSION.INCREMENTAL;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static DeviceInfo getInstance() {
		return instance;
	}

	/**
	 * Same reflective lookup as CommonUtils.getSystemProperty; on failure getQemuProperty gets its
	 * default "0".
	 */
	private static String getSystemProperty(String key, String defaultValue) {
		String result = defaultValue;
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			result = (String) (get.invoke(null, key, defaultValue));
		} catch (Exception ignored) {
		}
		return result;
	}

	/**
	 * 返回是否为模拟器<br/>
	 * 根据设备参数进行判断
	 * 
	 * @return 模拟器则true，非模拟器或出现异常则false(只要满足其中一项就算模拟器)
	 */
	public static boolean isEmulator(Context ctx) {
		try {
			// 1 根据硬件、产品、指纹判断
			if (Build.HARDWARE.contains("goldfish")) {
				return true;
			}
			if (Build.PRODUCT.contains("sdk")) {
				return true;
			}
			if (Build.FINGERPRINT.contains("generic")) {
				return true;
			}

			// 2 设备号为空或全零
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// getDeviceId needs phone-state permission; a SecurityException goes to the outer
				// catch and makes the whole check return false.
				String imei = tm.getDeviceId();
				boolean noImei = imei == null || imei.length() == 0;
				if (!noImei) {
					// 全零
					noImei = true;
					// Treats an ID made only of zeros and whitespace as missing: "000000000000000"
					// counts as no IMEI, while "000000000000001" does not.
					for (int i = 0, len = imei.length(); i < len; i++) {
						char ch = imei.charAt(i);
						if (false == Character.isWhitespace(ch) && ch != '0') {
							noImei = false;
							break;
						}
					}
				}
				if (noImei == true) {
					return true;
				}
			}

			String androidId = Settings.Secure.getString(
					ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			// A null, empty or whitespace-only ANDROID_ID also marks an emulator.
			if (CommonUtils.isBlank(androidId)) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static boolean isRooted() {
		boolean isRooted = false;
		String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/",
				"/sbin/", "/vendor/bin/" };
		try {
			for (String dir : paths) {
				// Checks for an su file in each directory in turn and stops at the first hit; a
				// check that throws leaves the result false.
				if (new File(dir + "su").exists()) {
					isRooted = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		return isRooted;
	}

	public static String getProduct() {
		return Build.PRODUCT;
	}

	public static String getOsName() {
		return "android";
	}

	public static String getBoard() {
		return Build.BOARD;
	}

	public static String getRelease() {
		return Build.VERSION.RELEASE;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getSdkVersion() {
		return Build.VERSION.SDK;
	}

	public static String getDevice() {
		return Build.DEVICE;
	}

	public static String getTags() {
		return Build.TAGS;
	}

}
