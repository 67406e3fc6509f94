/*
 * Builds an in-memory set of permission keys from the privilege facade, answers exact lookups
 * against it, and copies an admin's ID, names and roles into the HTTP session. load must run
 * before authenticate, because the static map stays null until then and clear sets it back to
 * null. Each key joins an action URL, a flag character and a role or admin ID, so callers must
 * build the lookup string the same way.
 */
package com.belsalia.plat.rad.util;

import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.grant.facade.PrivilegeFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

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
			map = new HashMap<String,String>();
			StringBuffer sb = null;
			for(int i=0;i<list.size();i++){
				Privilege privilege = list.get(i);
				// A privilege with both IDs yields two keys: URL "/a/list.do" with role 3 and
				// admin 7 gives "/a/list.do=3" and "/a/list.do-7", and repeated rows collapse into
				// one key.
				if(privilege.getRoleID()!=null){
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
		System.out.println("--------------------->>>>>>>>AuthenticationMap loaded : "+map.size());
	}
	
	/**
	 * 判断权限
	 * @param condition  action 路径名 + 标记 + 用户ID或角色ID
	 * @return
	 */
	public static boolean authenticate(String condition){
		// An exact, case-sensitive key match, unlike the regex check in PssAuthenticationMap.
		return map.containsKey(condition);
	}
	
	/**
	 * 按管理员ID设置会话（与登录时相同的会话变量）
	 * @param adminID 单点登录服务返回的管理员ID
	 */
	public static void initApplicationVariable(String adminID, HttpServletRequest request){
		PrivilegeFacade facade = (PrivilegeFacade) SpringBeanLocator.getBean(
				request.getSession().getServletContext(), FACADE_BEAN);
		// The ID is trimmed and then parsed, so non-numeric text throws NumberFormatException; an
		// unknown admin leaves the session untouched.
		AdminUser user = facade.getUserByID(Integer.valueOf(adminID.trim()));
		if(user == null){
			return;
		}
		List<Integer> roles = facade.loginUserRole(user.getAdminID());
		HttpSession session = request.getSession();
		session.setAttribute(SessionName.ADMIN_USER_ID, user.getAdminID());
		if(roles != null && roles.contains(1)){
			session.setAttribute(SessionName.ADMIN_USER_IS_SUPER, "Y");
		}
		session.setAttribute(SessionName.ADMIN_USER_ROLES, roles);
		session.setAttribute(SessionName.ADMIN_REAL_NAME, user.getRealName());
		session.setAttribute(SessionName.ADMIN_USER_NAME, user.getAdminName());
	}
	
	/**
	 * 清空列表
	 */
	public static void clear(){
		map.clear();
		map = null;
	}
}
