package com.lanvevan.android.parse;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * 100：用请求自己的解析器（DefaultJSONData）解析，返回该解析器；102：用JSON填充请求的model
 */
public class ParserFactory implements ParserFactoryInterface {

	@Override
	public ParserInterface createParser(int parseType) {
		if (parseType == 102) {
			return new ParserInterface() {
				@Override
				public Object parse(String response, Object model) {
					try {
						JSONObject json = new JSONObject(response);
						for (Field field : model.getClass().getFields()) {
							if (field.getType() == String.class && json.has(field.getName())) {
								field.set(model, json.optString(field.getName()));
							}
						}
						return model;
					} catch (Exception e) {
						return null;
					}
				}
			};
		}
		return new ParserInterface() {
			@Override
			public Object parse(String response, Object parser) {
				return ((DefaultJSONData) parser).parse(response) == null ? null : parser;
			}
		};
	}
}
