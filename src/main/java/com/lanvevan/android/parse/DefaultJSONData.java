package com.lanvevan.android.parse;

import java.io.File;

/**
 * 业务自己的JSON解析器
 */
public interface DefaultJSONData {
	Object parse(File file);

	Object parse(String jsonString);
}
