/*
 * Static helpers used across the reporting code: null and blank string checks, map lookups with
 * defaults, reflective access to Android APIs, SHA-1 hex digests, and gzip plus Base64 packing of
 * payload strings. The helpers catch their own failures and return a fallback such as null, a
 * default or an empty string, except stackTraceToString, which needs a non-null throwable.
 */
package unnamed;

import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class CommonUtils {
	/**
	 * 通过反射调用{@link Environment}的方法获取文件
	 * 
	 * @return 失败返回null
	 */
	public static File getEnvironmentFile() {
		try {
			// The method name is decoded at run time and looked up with no parameters, then
			// invoked statically; a failed lookup, a failed invoke or a non-File return all fall
			// into the catch and give null.
			Method method = Environment.class.getMethod((new String(StringCodec
					.decode("Z2V0RXh0ZXJuYWxTdG9yYWdlRGlyZWN0b3J5"))));
			return (File) method.invoke(null);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 将异常栈转换成字符串形式
	 * 
	 * @param e
	 *            {@link Throwable}，一般是{@link Exception}
	 */
	public static String stackTraceToString(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * Returns defaultValue when the map is null, the key is absent, or the key maps to null; a
	 * stored empty string is returned as is.
	 */
	public static String getMapValue(Map<String, String> map, String key,
			String defaultValue) {
		if (map == null) {
			return defaultValue;
		}
		String value = map.get(key);
		if (value == null) {
			return defaultValue;
		} else {
			return value;
		}
	}

	public static boolean isBlank(String str) {
		int len;
		// Null, empty and whitespace-only strings count as blank: " \t" is blank, " a" is not.
		if (str == null || (len = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < len; i++) {
			if (false == Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 比较两个字符串是否相等，只要两个字符串都为null，就认为其相等
	 */
	public static boolean equalsSafe(String input, String target) {
		return input == null ? target == null : input.equals(target);
	}

	public static String nullToEmpty(String input) {
		return input == null ? "" : input;
	}

	public static String getSystemProperty(String key, String defaultValue) {
		String result = defaultValue;
		try {
			// android.os.SystemProperties is not public API, so it is reached by reflection; any
			// lookup or invoke failure leaves result at defaultValue.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			result = (String) (get.invoke(null, key, defaultValue));
		} catch (Exception ignored) {
		}
		return result;
	}

	public static boolean isNotBlank(String str) {
		return false == isBlank(str);
	}

	/**
	 * SHA-1算法的16进制表达形式
	 * 
	 * @return 如果失败或text为空，返回null. 否则返回text对应的值
	 */
	public static String sha1Hex(String text) {
		try {
			if (isBlank(text)) {
				return null;
			}
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(text.getBytes("UTF-8"));
			byte[] sha1hash = md.digest();
			/*
			 * byte 转16进制
			 */
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < sha1hash.length; i++) {
				// %02x prints a byte as its unsigned value in two lowercase digits (byte -1 gives
				// "ff"), so the 20-byte digest becomes 40 hex characters.
				hex.append(String.format("%02x", sha1hash[i]));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static String compressWithLength(String input) {
		try {
			// The prefix is the input's char count, not its UTF-8 byte count, stored
			// little-endian: "abc" gives bytes 03 00 00 00. A null input throws here and the
			// method returns "".
			byte[] intbuf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
					.putInt(input.length()).array();
			ByteArrayOutputStream out = new ByteArrayOutputStream(
					input.length());
			GZIPOutputStream gzip;
			gzip = new GZIPOutputStream(out);
			gzip.write(input.getBytes("UTF-8"));
			// Closing finishes the gzip stream and writes its trailer; reading out before this
			// would give incomplete data.
			gzip.close();
			out.close();
			byte[] zip = new byte[4 + out.toByteArray().length];
			System.arraycopy(intbuf, 0, zip, 0, 4);
			System.arraycopy(out.toByteArray(), 0, zip, 4, out.toByteArray().length);
			// URL_SAFE swaps + and / for - and _; without NO_WRAP the Android encoder still breaks
			// long output into lines.
			return Base64.encodeToString(zip, Base64.URL_SAFE);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 字符串压缩
	 * 
	 * @return 有异常或为空，返回空字符串。 否则压缩后的值
	 */
	public static String compressToBase64(String input) {
		if (CommonUtils.isBlank(input))
			return "";
		ByteArrayInputStream in;
		ByteArrayOutputStream out;
		GZIPOutputStream gzip;
		// Stays a zero-length array if compression fails, so a failure encodes no bytes.
		byte[] done = new String("").getBytes();
		try {
			// 把字符串转为字节数组
			byte[] target = input.getBytes("utf-8");
			in = new ByteArrayInputStream(target);
			out = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(out);
			byte[] buffer = new byte[1024];
			int bytes_read;
			/*
			 * 压缩数据
			 */
			while ((bytes_read = in.read(buffer, 0, buffer.length)) != -1) {
				gzip.write(buffer, 0, bytes_read);
			}
			in.close();
			gzip.flush();
			gzip.close();
			done = out.toByteArray();
			out.flush();
			out.close();
		} catch (Exception e) {
		}
		return new String(Base64.encode(done, Base64.NO_WRAP));
	}

}
