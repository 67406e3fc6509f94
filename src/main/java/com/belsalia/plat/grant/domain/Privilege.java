/*
 * Node of a privilege tree. It holds identity, parent and neighbour links, level, type, sequence,
 * action URL, category and system type. Four sets group roles and admin users by view access and
 * by operate access. The tree exists only through parentID, neighborID, treeLevel and sequence.
 * The class holds no child list and checks none of these links.
 */
package com.belsalia.plat.grant.domain;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限树节点（表 privilege）：treeType 1 为枝，2 为叶（查看），3 为叶的操作节点；roleID、adminID 为授权行的参数
 */
public class Privilege {

	/**
	 * privilegeID is an Integer and stays null until set, for example on a node not yet stored.
	 */
	private Integer privilegeID;

	private String privilegeName;

	private String description;

	/**
	 * parentID may be null. This class does not define whether null means a root node.
	 */
	private Integer parentID;

	/**
	 * treeLevel, treeType and sequence are primitive ints, so they read 0 until set, unlike the
	 * nullable Integer IDs.
	 */
	private int treeLevel;

	/**
	 * The setter accepts any int, not only the values 1 to 3 listed in the class comment.
	 */
	private int treeType;

	private int sequence;

	private String actionURL;

	private String privilegeCategory;

	/**
	 * neighborID holds another node's ID alongside parentID. How the two are combined is not
	 * defined in this class.
	 */
	private Integer neighborID;

	private Integer creator;

	private Date createTime;

	/**
	 * roleID and adminID each hold a single value, while the sets below can hold many roles and
	 * users for the same node.
	 */
	private Integer roleID;

	private Integer adminID;

	/**
	 * systemType is a free string that this class does not interpret.
	 */
	private String systemType;

	/**
	 * Each set starts empty, so its getter returns a non-null set until a setter replaces it. The
	 * setters store the set they are given, and they accept null.
	 */
	private Set<Role> viewRoleSet = new HashSet<Role>();

	private Set<Role> opeateRoleSet = new HashSet<Role>();

	/**
	 * These are HashSets, so membership depends on equals and hashCode. AdminUser defines neither,
	 * so two AdminUser objects with the same adminID count as separate members.
	 */
	private Set<AdminUser> viewUserSet = new HashSet<AdminUser>();

	private Set<AdminUser> opeateUserSet = new HashSet<AdminUser>();

	public Integer getPrivilegeID() {
		return privilegeID;
	}

	public void setPrivilegeID(Integer privilegeID) {
		this.privilegeID = privilegeID;
	}

	public String getPrivilegeName() {
		return privilegeName;
	}

	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getParentID() {
		return parentID;
	}

	public void setParentID(Integer parentID) {
		this.parentID = parentID;
	}

	public int getTreeLevel() {
		return treeLevel;
	}

	public void setTreeLevel(int treeLevel) {
		this.treeLevel = treeLevel;
	}

	public int getTreeType() {
		return treeType;
	}

	public void setTreeType(int treeType) {
		this.treeType = treeType;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getActionURL() {
		return actionURL;
	}

	public void setActionURL(String actionURL) {
		this.actionURL = actionURL;
	}

	public String getPrivilegeCategory() {
		return privilegeCategory;
	}

	public void setPrivilegeCategory(String privilegeCategory) {
		this.privilegeCategory = privilegeCategory;
	}

	public Integer getNeighborID() {
		return neighborID;
	}

	public void setNeighborID(Integer neighborID) {
		this.neighborID = neighborID;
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

	public Integer getRoleID() {
		return roleID;
	}

	public void setRoleID(Integer roleID) {
		this.roleID = roleID;
	}

	public Integer getAdminID() {
		return adminID;
	}

	public void setAdminID(Integer adminID) {
		this.adminID = adminID;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public Set<Role> getViewRoleSet() {
		// The live set is returned, so adding to it or removing from it changes this Privilege
		// directly.
		return viewRoleSet;
	}

	public void setViewRoleSet(Set<Role> viewRoleSet) {
		this.viewRoleSet = viewRoleSet;
	}

	public Set<Role> getOpeateRoleSet() {
		return opeateRoleSet;
	}

	public void setOpeateRoleSet(Set<Role> opeateRoleSet) {
		this.opeateRoleSet = opeateRoleSet;
	}

	public Set<AdminUser> getViewUserSet() {
		return viewUserSet;
	}

	public void setViewUserSet(Set<AdminUser> viewUserSet) {
		this.viewUserSet = viewUserSet;
	}

	public Set<AdminUser> getOpeateUserSet() {
		return opeateUserSet;
	}

	public void setOpeateUserSet(Set<AdminUser> opeateUserSet) {
		// Replacing the set drops every user it held before. A caller that only wants to add users
		// should modify the set returned by the getter instead.
		this.opeateUserSet = opeateUserSet;
	}

}
