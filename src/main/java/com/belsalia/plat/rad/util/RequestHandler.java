/*
 * Static helpers that read request parameters and session values. Every single-value typed reader
 * goes through getString, so blank input becomes null before any parsing, while malformed numbers
 * or dates throw the parser's runtime exception.
 */
package com.belsalia.plat.rad.util;

import java.sql.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * Desc : 请求参数与会话信息的读取工具<br/>
 * 空白参数一律视为没有提交（返回 null）。
 */
public class RequestHandler {

	/**
	 * 取字符串参数，去掉首尾空格，空串返回 null
	 */
	public static String getString(HttpServletRequest request, String name) {
		String value = request.getParameter(name);
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		return value.trim();
	}

	public static String getParameter(HttpServletRequest request, String name) {
		return getString(request, name);
	}

	public static Integer getInteger(HttpServletRequest request, String name) {
		String value = getString(request, name);
		// The value is trimmed first, so " 12 " yields 12; a non-numeric value throws
		// NumberFormatException.
		return value == null ? null : Integer.valueOf(value);
	}

	public static Short getShort(HttpServletRequest request, String name) {
		String value = getString(request, name);
		return value == null ? null : Short.valueOf(value);
	}

	/**
	 * 复选框：选中（true、on、1、yes）为 true，未提交为 null
	 */
	public static Boolean getBoolean(HttpServletRequest request, String name) {
		String value = getString(request, name);
		if (value == null) {
			return null;
		}
		// Any other non-blank value, such as "off" or "0", gives FALSE rather than null.
		return Boolean.valueOf("true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value)
				|| "1".equals(value) || "yes".equalsIgnoreCase(value));
	}

	/**
	 * 取日期参数，格式 yyyy-MM-dd
	 */
	public static Date getDate(HttpServletRequest request, String name) {
		String value = getString(request, name);
		// java.sql.Date.valueOf throws IllegalArgumentException for any other layout.
		return value == null ? null : Date.valueOf(value);
	}

	public static String[] getCheckBox(HttpServletRequest request, String name) {
		String[] values = request.getParameterValues(name);
		// Unlike getParameterValues, an absent field gives an empty array, and the values are not
		// trimmed.
		return values == null ? new String[0] : values;
	}

	/**
	 * 取多值整数参数，没有提交时返回 null
	 */
	public static Integer[] getParameterValues(HttpServletRequest request, String name) {
		String[] values = request.getParameterValues(name);
		if (values == null) {
			return null;
		}
		Integer[] ids = new Integer[values.length];
		for (int i = 0; i < values.length; i++) {
			// Each value is trimmed before parsing; one blank or non-numeric entry throws
			// NumberFormatException for the whole call.
			ids[i] = Integer.valueOf(values[i].trim());
		}
		return ids;
	}

	/**
	 * 当前页码，没有或不是正整数时为 "1"
	 */
	public static String getPage(HttpServletRequest request, String name) {
		String page = getString(request, name);
		try {
			// Zero, negative, non-numeric and out-of-int-range values all fall through to "1"; a
			// valid page comes back trimmed.
			if (page != null && Integer.parseInt(page) > 0) {
				return page;
			}
		} catch (NumberFormatException e) {
		}
		return "1";
	}

	/**
	 * 页码换算为记录起始位置（从 0 开始）
	 */
	public static int getFromByPage(String page, int size) {
		int p = 1;
		try {
			p = Integer.parseInt(page);
		} catch (NumberFormatException e) {
		}
		// Page "3" with size 10 gives 20; null, unparsable, "1", "0" or negative pages all give 0.
		return p > 1 ? (p - 1) * size : 0;
	}

	/**
	 * iBatis 的 skipResults
	 */
	public static int getIbatisFromByPage(String page, int size) {
		return getFromByPage(page, size);
	}

	public static Object getCurrentAdminObject(HttpServletRequest request) {
		// getSession() creates a session when none exists, so a missing session causes no error;
		// only a missing attribute gives null.
		return request.getSession().getAttribute(SessionName.ADMIN_USER_ID);
	}

	/**
	 * 当前登录的管理员ID，未登录为 null
	 */
	public static String getCurrentAdmin(HttpServletRequest request) {
		Object adminID = getCurrentAdminObject(request);
		return adminID == null ? null : adminID.toString();
	}

	public static String getMemberID(HttpServletRequest request) {
		Object memberID = request.getSession().getAttribute(SessionName.MEMBER_ID);
		return memberID == null ? null : memberID.toString();
	}
}
