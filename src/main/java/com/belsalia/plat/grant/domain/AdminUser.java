/*
 * Back-office admin account bean with Integer IDs, login name, password, names, phone, status,
 * last login time and IP, password change time, creation time, creator and role. It does not
 * implement Serializable, and its adminID is an Integer, unlike the eduAdmin AdminUser.
 */
package com.belsalia.plat.grant.domain;

import java.util.Date;

/**
 * 后台管理员（表 adminUser）
 */
public class AdminUser {

	/**
	 * adminID is an Integer, the same type as Privilege's adminID, so the value can pass between
	 * the two directly.
	 */
	private Integer adminID;

	private String adminName;

	private String passWd;

	private String realName;

	/**
	 * displayName is separate from realName and adminName. Each of the three is set on its own.
	 */
	private String displayName;

	private String cellPhone;

	/**
	 * status is an Integer that may be null. Its values are not defined in this class.
	 */
	private Integer status;

	/**
	 * lastLogin, pwdModifyTime and createTime each store the java.util.Date reference they are
	 * given, not a copy.
	 */
	private Date lastLogin;

	/**
	 * loginIP is kept as a plain string, with no format check.
	 */
	private String loginIP;

	private Date pwdModifyTime;

	private Date createTime;

	/**
	 * creator has the same Integer type as adminID.
	 */
	private Integer creator;

	/**
	 * A single roleID means this bean links an admin to at most one role.
	 */
	private Integer roleID;

	public Integer getAdminID() {
		return adminID;
	}

	public void setAdminID(Integer adminID) {
		this.adminID = adminID;
	}

	public String getAdminName() {
		// This class defines no equals or hashCode, so two instances with the same adminID are
		// still unequal. This matters wherever they are held in Privilege's HashSets.
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getPassWd() {
		return passWd;
	}

	public void setPassWd(String passWd) {
		this.passWd = passWd;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(Date lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getLoginIP() {
		return loginIP;
	}

	public void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
	}

	public Date getPwdModifyTime() {
		return pwdModifyTime;
	}

	public void setPwdModifyTime(Date pwdModifyTime) {
		this.pwdModifyTime = pwdModifyTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCreator() {
		return creator;
	}

	public void setCreator(Integer creator) {
		this.creator = creator;
	}

	public Integer getRoleID() {
		return roleID;
	}

	public void setRoleID(Integer roleID) {
		this.roleID = roleID;
	}

}
