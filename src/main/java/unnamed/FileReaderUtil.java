/*
 * Reads a UTF-8 text file whole into one string with its line breaks removed.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件读取工具类
 * 
 */
public final class FileReaderUtil {

	/**
	 * 读取文件内容，并去掉换行符
	 * 
	 * @return 文件不存在返回null<br/>
	 *         否则返回已读取到的文件内容
	 */
	public static String readFileLines(String dir, String filename) {
		StringBuilder sb = new StringBuilder();
		BufferedReader in = null;
		try {
			File file = new File(dir, filename);
			if (false == file.exists()) {
				return null;
			}
			in = new BufferedReader(new InputStreamReader(new FileInputStream(
					file), "UTF-8"));
			String line = null;
			// readLine drops line terminators, so "a\nb\n" becomes "ab"; an IOException midway
			// returns the text read so far.
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable e1) {
				}
			}
		} finally {
			// After the reader is opened, the finally block closes it on every path and ignores
			// close errors.
			if (in != null) {
				try {
					in.close();
				} catch (Throwable e) {
				}
			}
		}
		return sb.toString();
	}
}
