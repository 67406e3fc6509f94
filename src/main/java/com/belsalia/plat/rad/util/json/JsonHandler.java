/*
 * Static helpers that serialize objects to JSON text with json-lib, registering
 * DateJsonValueProcessor so dates come out as formatted strings, and rebuild bean lists from a
 * JSON array.
 */
package com.belsalia.plat.rad.util.json;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

/**
 * 
 * 描述 json转换的类 JsonHandler
 */
public class JsonHandler {
	/**
	 * 创建一个新的实例 JsonHandler.
	 * 
	 */
	public JsonHandler() {
	}

	/**
	 * 描述 对象转换为标准json格式
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJsonString(Object obj) {
		JsonConfig cfg = new JsonConfig();
		cfg.registerJsonValueProcessor(java.util.Date.class, new DateJsonValueProcessor());
		// JSONArray.fromObject wraps a single bean in a one-element array, so this overload
		// returns array text.
		JSONArray array = JSONArray.fromObject(obj, cfg);
		return array.toString();
	}

	/**
	 * 转成Json String并加入相数记录数
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJsonString(Object obj, int rscount) {
		JsonConfig cfg = new JsonConfig();
		cfg.registerJsonValueProcessor(java.util.Date.class, new DateJsonValueProcessor());
		JsonDataStru result = new JsonDataStru();
		result.setTotalResults(rscount);
		result.setRsp(obj);
		// The output is one object whose totalResults is rscount and whose rsp is the serialized
		// data, with dates formatted the same way.
		return JSONObject.fromObject(result, cfg).toString();
	}

	/**
	 * 描述 对象转换为json字符串
	 * 
	 * @param obj
	 * @param format
	 * @return
	 */
	public static String toJsonString(Object obj, String format) {
		JsonConfig cfg = new JsonConfig();
		// A null or empty format falls back to the default "yyyy-MM-dd" pattern.
		if (format != null && !"".equals(format)) {
			cfg.registerJsonValueProcessor(java.util.Date.class, new DateJsonValueProcessor(format));
		} else {
			cfg.registerJsonValueProcessor(java.util.Date.class, new DateJsonValueProcessor());
		}

		JSONArray array = JSONArray.fromObject(obj, cfg);
		return array.toString();
	}

	/**
	 * 描述 构建List
	 * 
	 * @param json
	 * @param javaBeanClass
	 * @return
	 */
	public static List getListFromJson(String json, Class javaBeanClass) {
		JSONArray array = JSONArray.fromObject(json);
		List list = new ArrayList();
		for (int i = 0; i < array.size(); i++) {
			// Each element must be a JSON object, converted by property name into an instance of
			// javaBeanClass.
			JSONObject jsonObject = array.getJSONObject(i);
			list.add(JSONObject.toBean(jsonObject, javaBeanClass));
		}
		return list;
	}
}
