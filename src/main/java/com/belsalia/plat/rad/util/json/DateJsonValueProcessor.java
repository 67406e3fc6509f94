/*
 * Turns java.util.Date values into strings with a SimpleDateFormat pattern when json-lib
 * serializes objects, defaulting to "yyyy-MM-dd"; other non-null values pass through as their
 * toString text.
 */
package com.belsalia.plat.rad.util.json;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * 
 * 描述 JSON 日期处理类
 */
public class DateJsonValueProcessor implements JsonValueProcessor {
	private String format = "yyyy-MM-dd";

	public DateJsonValueProcessor() {
		super();
	}

	public DateJsonValueProcessor(String format) {
		super();
		this.format = format;
	}

	public Object processArrayValue(Object value, JsonConfig jsonConfig) {
		// Anything that is not a Date array yields an empty string array, so its contents are
		// dropped.
		String[] obj = {};
		if (value instanceof Date[]) {
			SimpleDateFormat sf = new SimpleDateFormat(format);
			Date[] dates = (Date[]) value;
			obj = new String[dates.length];
			for (int i = 0; i < dates.length; i++) {
				obj[i] = sf.format(dates[i]);
			}
		}
		return obj;
	}

	public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
		if (null == value)
			return null;
		if (value instanceof Date) {
			// A new formatter is made per call, so a pattern changed with setFormat applies to the
			// next value.
			return new SimpleDateFormat(format).format((Date) value);
		}
		return value.toString();
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
