/*
 * Plain data holder for one role record: a numeric ID, a name, a category, the numeric ID of its
 * creator and its creation time. It has no logic; every field starts as null and is read and
 * written only through the matching getter and setter.
 */
package com.belsalia.plat.grant.domain;

import java.util.Date;

/**
 * 角色（表 role）
 */
public class Role {

	private Integer roleID;

	private String roleName;

	private String roleCategory;

	private Integer creator;

	private Date createTime;

	public Integer getRoleID() {
		return roleID;
	}

	public void setRoleID(Integer roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleCategory() {
		return roleCategory;
	}

	public void setRoleCategory(String roleCategory) {
		this.roleCategory = roleCategory;
	}

	public Integer getCreator() {
		return creator;
	}

	public void setCreator(Integer creator) {
		this.creator = creator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
