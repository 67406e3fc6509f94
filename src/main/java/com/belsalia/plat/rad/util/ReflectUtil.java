/*
 * Sets a named property on an object by reflection, first through a setter and otherwise by
 * writing the field directly. Every failure is swallowed and logged only at debug level.
 */
package com.belsalia.plat.rad.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReflectUtil {

	/** logger log */
	private static final Log logger = LogFactory.getLog(ReflectUtil.class);

	/**
	 * 通过反射调用setter注入属性值，没有setter时直接设置字段 return void
	 */
	@SuppressWarnings("rawtypes")
	public static void setFieldValue(Object target, String field, Class fragmentType, Object fragment) {
		if (target == null || field == null || "".equals(field)) {
			return;
		}
		// 值的类型与参数类型不匹配时不注入，null值照常注入
		if (fragment != null && !fragmentType.isAssignableFrom(fragment.getClass())) {
			return;
		}
		Class clazz = target.getClass();
		try {
			// 获得set方法的名称
			StringBuilder setterName = new StringBuilder("set");
			// Only the first character is upper-cased: "name" gives "setName" and "uRL" gives
			// "setURL".
			setterName.append(Character.toUpperCase(field.charAt(0)));
			setterName.append(field.substring(1));

			// getDeclaredMethod finds only methods declared on the runtime class itself whose
			// single parameter is exactly fragmentType, so an inherited setter is not found and
			// the field path runs instead.
			Method m_fragment = clazz.getDeclaredMethod(setterName.toString(), fragmentType);
			/* 非public方法设置为可访问 */
			if (!Modifier.isPublic(m_fragment.getModifiers())) {
				m_fragment.setAccessible(true);
			}
			m_fragment.invoke(target, fragment);
		} catch (Exception e) {
			if (logger.isDebugEnabled()) {
				logger.debug(e);
			}
			// Any failure in the setter path leads here, including an exception thrown by the
			// setter itself; getDeclaredField likewise ignores fields declared in superclasses.
			try {
				// 没有set方法使用直接注入
				Field _field = clazz.getDeclaredField(field);
				if (!Modifier.isPublic(_field.getModifiers())) {
					_field.setAccessible(true);
				}
				_field.set(target, fragment);
			} catch (Exception e1) {
				if (logger.isDebugEnabled()) {
					logger.debug(e1);
				}
			}
		}
	}
}
