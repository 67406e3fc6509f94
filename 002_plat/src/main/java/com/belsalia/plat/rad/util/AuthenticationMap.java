package com.belsalia.plat.rad.util;

import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.grant.facade.PrivilegeFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

/**
 * Holds every URL/role and URL/user grant as a key; the map value is always "", only key presence
 * matters.
 */
public class AuthenticationMap {
	
	/**用户标记*/
	public static final char FLAG_USER = '-';
	
	/**角色标记*/
	public static final char FLAG_ROLE = '=';
	
	private static String FACADE_BEAN = "privilegeFacade";
	
	/**应用内存*/
	private static Map<String,String> map = null;
	
	/**
	 * 加载权限
	 */
	public static void load(ServletContext context){
		try {
			PrivilegeFacade facade = (PrivilegeFacade) SpringBeanLocator.getBean(context, FACADE_BEAN);
			List<Privilege> list = facade.getAllPrivilegeRolesAndUsers();
			// The map is swapped in only after the facade call returns; if that call throws, any
			// earlier map stays live.
			map = new HashMap<String,String>();
			StringBuffer sb = null;
			for(int i=0;i<list.size();i++){
				Privilege privilege = (Privilege)list.get(i);
				if(privilege.getRoleID()!=null){
					// Key is the URL, then '=', then the role ID, so a role key and a user key
					// with the same ID never collide.
					sb = new StringBuffer(privilege.getActionURL()).append(FLAG_ROLE).append(privilege.getRoleID());
					map.put(sb.toString(), "");
				}
				if(privilege.getAdminID()!=null){
					sb = new StringBuffer(privilege.getActionURL()).append(FLAG_USER).append(privilege.getAdminID());
					map.put(sb.toString(), "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the first load fails, map is still null here and this line throws
		// NullPointerException.
		System.out.println("--------------------->>>>>>>>AuthenticationMap loaded : "+map.size());
	}
	
	/**
	 * 判断权限
	 * @param condition  action 路径名 + 标记 + 用户ID或角色ID
	 * @return
	 */
	public static boolean authenticate(String condition){
		// Exact string match; throws NullPointerException if called before load or after clear.
		return map.containsKey(condition);
	}
	
	/**
	 * 清空列表
	 */
	public static void clear(){
		map.clear();
		// After this, authenticate throws until load runs again.
		map = null;
	}
}
