/*
 * Stores administrator accounts and their links to roles and privileges by running named
 * statements of an iBATIS SqlMapClientTemplate. Reads return lists, single rows or counts. Writes
 * that replace a user's links first delete every existing link for that user, then insert one row
 * per ID. These inserts reuse one parameter object whose ID field is overwritten on each pass.
 */
package com.belsalia.plat.grant.dao;

import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.grant.domain.Role;
import com.belsalia.plat.rad.dao.DAO;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AdminUserDao extends DAO {

	public List<AdminUser> getUserList() {
		return this.getSqlMapClientTemplate().queryForList("getUserList");
	}

	public List<AdminUser> getUserListByUser(AdminUser adminUser,
			int skip, int max) {
		// skip is how many rows to pass over and max the most rows returned. Pair this with
		// getUserListByUserCount, given the same filter object, to get the total for paging.
		return this.getSqlMapClientTemplate().queryForList("getUserListByUser",adminUser,skip,max);
	}
	public int getUserListByUserCount(AdminUser adminUser) {
		// The Integer result is unboxed to int, so a null result from the statement throws a
		// NullPointerException.
		return (Integer) this.getSqlMapClientTemplate().queryForObject("getUserListByUserCount",adminUser);
	}

	public AdminUser getUserByID(Integer adminID) {
		return (AdminUser) this.getSqlMapClientTemplate().queryForObject("getUserByID",adminID);
	}

	/**
	 * Links the privilege first to each user in its view set, then to each user in its operate
	 * set, with one insert per user. The privilege's adminID ends up holding the last user's ID,
	 * and empty sets insert nothing.
	 */
	public void insertUserConPri(Privilege privilege) {
		 for(AdminUser adminUser:privilege.getViewUserSet()){
			 privilege.setAdminID(adminUser.getAdminID());
			 this.getSqlMapClientTemplate().insert("conUserAndViewPri",privilege);
		 }
		 for(AdminUser adminUser:privilege.getOpeateUserSet()){
			 privilege.setAdminID(adminUser.getAdminID());
			 this.getSqlMapClientTemplate().insert("conUserAndOperatePri",privilege);
		 }
	}

	public void updateUserByID(AdminUser adminUser) {
		this.getSqlMapClientTemplate().update("updateUserByID",adminUser);
	}

	/**
	 * The new ID and creation time are set on the caller's object, so the caller can read them
	 * after the insert. Each role ID is written into adminUser.roleID before its link insert,
	 * which leaves the last role ID in the object. A null or empty array creates the user with no
	 * roles.
	 */
	public void insertNewUser(AdminUser adminUser,Integer[] viewRoleIds) {
		adminUser.setAdminID(this.getNewID("RAD_ADMIN_USER"));
		adminUser.setCreateTime(new Date());
		this.getSqlMapClientTemplate().insert("insertNewUser",adminUser);
		if(viewRoleIds!=null&&viewRoleIds.length>0){
			for (int i = 0; i < viewRoleIds.length; i++) {
				adminUser.setRoleID(viewRoleIds[i]);
				this.getSqlMapClientTemplate().insert("conUserAndRole",adminUser);
			}
		}
	}

	/**
	 * Role links and privilege links are deleted before the user row, so no link rows are left
	 * that refer to a removed account.
	 */
	public void removeUserByID(Integer adminID) {
		this.getSqlMapClientTemplate().delete("removeUserRoleCon",adminID);
		this.getSqlMapClientTemplate().delete("removeUserAllPri",adminID);
		this.getSqlMapClientTemplate().delete("removeUserByID",adminID);
	}

	public AdminUser loginUser(AdminUser adminUser) {
		return (AdminUser) this.getSqlMapClientTemplate().queryForObject("loginUser",adminUser);
	}

	public List<Integer> loginUserRole(Integer adminID) {
		return this.getSqlMapClientTemplate().queryForList("loginUserRole",adminID);
	}

	public List<Role> getRoleListByUser(Integer adminUserID) {
		return this.getSqlMapClientTemplate().queryForList("getRoleListByUser",adminUserID);
	}

	public List<Privilege> getUserViewPri(Integer adminID) {
		return this.getSqlMapClientTemplate().queryForList("getUserViewPri",adminID);
	}

	public List<Privilege> getUserOperatePri(Integer adminID) {
		return this.getSqlMapClientTemplate().queryForList("getUserOperatePri",adminID);
	}

	/**
	 * Replaces every privilege link of the user: removeUserAllPri clears them, then one row is
	 * inserted per ID using a shared Privilege whose privilegeID is reset each time. viewPriSet
	 * must not be null, since size() is called on it, but operatePriSet may be null. Example:
	 * {4,7} and [9] leave rows 4, 7 and 9.
	 */
	public void updateUserPri(Integer adminID,  Set<Integer> viewPriSet,Integer[] operatePriSet) {
		this.getSqlMapClientTemplate().delete("removeUserAllPri",adminID);
		Privilege p = new Privilege();
		p.setAdminID(adminID);
		if(viewPriSet.size()>0){
			for (Iterator<Integer> it = viewPriSet.iterator(); it.hasNext();) {
				Integer privilegeID = it.next();
				p.setPrivilegeID(privilegeID);
				this.getSqlMapClientTemplate().insert("conUserAndViewPri",p);
			}
		}
		if(operatePriSet!=null&&operatePriSet.length>0){
			for (int i = 0; i < operatePriSet.length; i++) {
				p.setPrivilegeID(operatePriSet[i]);
				this.getSqlMapClientTemplate().insert("conUserAndViewPri",p);
			}
		}
	}
	/**
	 * Runs the same steps as updateUserPri: it clears every privilege link of the user, then
	 * inserts one row per ID from both arguments.
	 */
	public void updateUserSpecialPri(Integer adminID,  Set<Integer> viewPriSet,Integer[] operatePriSet) {
		this.getSqlMapClientTemplate().delete("removeUserAllPri",adminID);
		Privilege p = new Privilege();
		p.setAdminID(adminID);
		if(viewPriSet.size()>0){
			for (Iterator<Integer> it = viewPriSet.iterator(); it.hasNext();) {
				Integer privilegeID = it.next();
				p.setPrivilegeID(privilegeID);
				this.getSqlMapClientTemplate().insert("conUserAndViewPri",p);
			}
		}
		if(operatePriSet!=null&&operatePriSet.length>0){
			for (int i = 0; i < operatePriSet.length; i++) {
				p.setPrivilegeID(operatePriSet[i]);
				this.getSqlMapClientTemplate().insert("conUserAndViewPri",p);
			}
		}
	}

	public void updateUserPassword(AdminUser adminUser) {
		this.getSqlMapClientTemplate().update("updateUserPassword",adminUser);
	}

	/**
	 * Deletes all of the user's role links, then inserts one conUserAndRole row per ID,
	 * overwriting adminUser.roleID each time. A null or empty roleIds leaves the user with no
	 * roles.
	 */
	public void updateUserRole(AdminUser adminUser,Integer[] roleIds) {
		this.getSqlMapClientTemplate().delete("removeUserRoleCon",adminUser.getAdminID());
		if(roleIds!=null&&roleIds.length>0){
			for (int i = 0; i < roleIds.length; i++) {
				adminUser.setRoleID(roleIds[i]);
				this.getSqlMapClientTemplate().insert("conUserAndRole",adminUser);
			}
		}
	}

	public void updateUserLoginMsgByID(AdminUser adminUser) {
		this.getSqlMapClientTemplate().update("updateUserLoginMsgByID",adminUser);
	}

	public void updateUser(AdminUser adminUser) {
		this.getSqlMapClientTemplate().update("updateUser",adminUser);
	}

	public AdminUser getUserByUserName(String userName) {
		return (AdminUser) this.getSqlMapClientTemplate().queryForObject("getUserByUserName",userName);
	}

}
