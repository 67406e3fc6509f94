/*
 * Loads every privilege into a table of URL pattern, role ID and admin ID, and checks a request
 * URL against the patterns for one user or one role. Each check scans the whole table, compiles
 * the URL of each row with the matching ID as a case-insensitive regular expression, and stops at
 * the first full match. load must run before either check, and clear drops the table until the
 * next load.
 */
package com.belsalia.plat.rad.util;

import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.grant.facade.PrivilegeFacade;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;

public class PssAuthenticationMap {
	
	private static String FACADE_BEAN = "privilegeFacade";
	
	/**
	 * One row per privilege in facade order: [action URL regex, role ID text, admin ID text].
	 */
	private static String arrays [][] = null;
	
	/**
	 * 加载权限
	 */
	public static void load(ServletContext context){
		try {
			PrivilegeFacade facade = (PrivilegeFacade) SpringBeanLocator.getBean(context, FACADE_BEAN);
			List<Privilege> list = facade.getAllPrivilegeRolesAndUsers();
			// The old table is replaced only after the facade returns, so a failure in getBean or
			// in the query leaves the previous table in place.
			if(arrays!=null){
				arrays = null;
			}
			arrays = new String[list.size()][3];
			for(int i=0;i<list.size();i++){
				Privilege privilege = list.get(i);
				arrays[i][0] =  privilege.getActionURL();
				// String.valueOf stores a missing ID as the text "null", so such a row only
				// matches a caller passing that same text.
				arrays[i][1] = String.valueOf(privilege.getRoleID());
				if(privilege.getRoleID()!=null){
					System.out.println("--------------load role>>>> "+arrays[i][0]+" + "+arrays[i][1]);
				}
				arrays[i][2] = String.valueOf(privilege.getAdminID());
				if(privilege.getAdminID()!=null){
					System.out.println("--------------load user>>>> "+arrays[i][0]+" + "+arrays[i][2]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("--------------------->>>>>>>>AuthenticationMap loaded : "+arrays.length);
	}
	
	/**
	 * 判断用户权限
	 * @param url  action 路径名 
	 * @param userId  用户ID
	 * @return
	 */
	public static boolean authenticateUser(String url,String userId){
		System.out.println("---------------------<authenticateUser>>>>>>>>"+url+" = U"+ userId);
		boolean flag = false;
		Matcher matcher = null;
		String regex = null;
		for(int i=0;i<arrays.length;i++){
			// IDs are compared as strings, so "7" matches but " 7" or "07" does not.
			if(arrays[i][2]!=null && arrays[i][2].equals(userId)){
				regex = arrays[i][0];
				// matches() needs the whole URL to fit: regex "/admin/.*" matches "/ADMIN/list.do"
				// because of CASE_INSENSITIVE, but not "/x/admin/list.do".
				matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(url);
				System.out.println("Regex >>>>>>>>'"+regex+"' = '" + url+"' is match? " + matcher.matches());  
				if(matcher.matches()){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 判断角色权限
	 * @param url  action 路径名 
	 * @param roleId  角色ID
	 * @return
	 */
	public static boolean authenticateRole(String url,String roleId){
		System.out.println("------------<authenticateRole>>>>>>>>'"+url+"' = R"+ roleId);
		boolean flag = false;
		Matcher matcher = null;
		String regex = null;
		for(int i=0;i<arrays.length;i++){
			// Same scan as authenticateUser, but it reads the role column.
			if(arrays[i][1]!=null && arrays[i][1].equals(roleId)){
				regex = arrays[i][0];
				matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(url);
				System.out.println("Regex >>>>>>>>'"+regex+"' = '" + url+"' is match? " + matcher.matches());  
				if(matcher.matches()){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
	
	/**
	 * 清空列表
	 */
	public static void clear(){
		arrays = null;
	}
}
