package com.lanvevan.android.parse;

/**
 * 按解析类型创建解析器
 */
public interface ParserFactoryInterface {
	ParserInterface createParser(int parseType);
}
