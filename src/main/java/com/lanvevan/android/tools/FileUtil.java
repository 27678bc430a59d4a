package com.lanvevan.android.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtil {
	/**
	 * 把流写入文件，目录不存在时创建
	 * 
	 * @return 是否保存成功
	 */
	public static boolean saveStreamAsFile(InputStream inputStream, File file) {
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				copy(inputStream, out);
			} finally {
				out.close();
				inputStream.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 把输入流的内容全部写入输出流，两个流都不关闭
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}
}
