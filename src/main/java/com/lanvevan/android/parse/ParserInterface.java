package com.lanvevan.android.parse;

/**
 * 把请求返回的文本解析成对象
 */
public interface ParserInterface {
	/**
	 * @param response 返回的文本
	 * @param parser 解析器或要填充的对象
	 * @return 解析结果，解析失败返回null
	 */
	Object parse(String response, Object parser);
}
