/*
 * Maintains the privilege tree and the rows that link privileges to users and roles; each method
 * issues one or two named iBATIS statements. A menu node is stored as two rows created together: a
 * view row with tree type 2 and an operate row with tree type 3. Each row names the other through
 * neighborID. The node update, hide and show methods change both rows of a pair, and removal runs
 * through methods that take lists of privilege IDs.
 */
package com.belsalia.plat.grant.dao;

import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.rad.dao.DAO;

import java.util.List;

public class PrivilegeDao extends DAO {

	public List<Privilege> getPriByUser(AdminUser adminUser) {
		return this.getSqlMapClientTemplate().queryForList("getPriByUser",adminUser);
	}

	public List<Privilege> getAllPriByUser(AdminUser adminUser) {
		return this.getSqlMapClientTemplate().queryForList("getAllPriByUser",adminUser);
	}

	public List<Privilege> getPriList() {
		return this.getSqlMapClientTemplate().queryForList("getPriList");
	}

	public List<Privilege> getViewPriList() {
		return this.getSqlMapClientTemplate().queryForList("getViewPriList");
	}
	public List<Privilege> getOperatePriList() {
		return this.getSqlMapClientTemplate().queryForList("getOperatePriList");
	}
	public List<Privilege> getAllPrivilegeRolesAndUsers() {
		return this.getSqlMapClientTemplate().queryForList("getAllPrivilegeRolesAndUsers");
	}

	/**
	 * Sets a fresh ID from getNewID and a creation time from getNow on the caller's object before
	 * inserting the branch row.
	 */
	public void insertMenuRamus(Privilege privilege) {
		privilege.setPrivilegeID(this.getNewID("RAD_ADMIN_PRIVILEGE"));
		privilege.setCreateTime(this.getNow());
		this.getSqlMapClientTemplate().insert("insertMenuRamus",privilege);
	}

	/**
	 * Two IDs are drawn up front so that each row can name the other before either is written.
	 * Example: actionURL "order" with new IDs 31 and 32 inserts row 31 as "orderview", type 2,
	 * neighbor 32, then row 32 as "orderoperate", type 3, neighbor 31.
	 */
	public Privilege insertMenuNode(Privilege privilege) {
		Integer id1=this.getNewID("RAD_ADMIN_PRIVILEGE");
		Integer id2=this.getNewID("RAD_ADMIN_PRIVILEGE");
		privilege.setPrivilegeID(id1);
		privilege.setNeighborID(id2);
		String sonNeighborCode=privilege.getActionURL();
		privilege.setActionURL(sonNeighborCode+"view");//设置查看权限
		privilege.setTreeType(2);
		privilege.setCreateTime(this.getNow());
		this.getSqlMapClientTemplate().insert("insertMenuNode",privilege);
		privilege.setActionURL(sonNeighborCode+"operate");//设置操作权限
		privilege.setNeighborID(id1);
		privilege.setTreeType(3);
		privilege.setPrivilegeID(id2);
		this.getSqlMapClientTemplate().insert("insertMenuNode",privilege);
		// Restores the view row's IDs so the returned object identifies the view row, though its
		// actionURL and treeType still hold the operate values.
		privilege.setPrivilegeID(id1);
		privilege.setNeighborID(id2);
		return privilege;
	}

	public List<Privilege> getPriListByPri(Privilege privilege) {
		return this.getSqlMapClientTemplate().queryForList("getPriListByPri",privilege);
	}

	public void updatePrivilegeMsg(Privilege privilege) {
		this.getSqlMapClientTemplate().update("updatePrivilegeMsg", privilege);
	}
	
	/**
	 * Builds slash-separated URLs from the bare code: "order" becomes "/order/view" for the first
	 * statement and "/order/operate" for the second. The object keeps "/order/operate" afterwards.
	 */
	public void updatePrivilegeNodeMsg(Privilege privilege) {
		String sonNeighborCode=privilege.getActionURL();
		privilege.setActionURL("/"+sonNeighborCode+"/view");//设置查看权限
		this.getSqlMapClientTemplate().update("updatePrivilegeNodeMsgByID",privilege);
		
		privilege.setActionURL("/"+sonNeighborCode+"/operate");//设置操作权限
		this.getSqlMapClientTemplate().update("updatePrivilegeNodeMsg",privilege);
	}

	public void updatePrivilegeRamusMsg(Privilege privilege) {
		this.getSqlMapClientTemplate().update("updatePrivilegeRamusMsg",privilege);
	}

	public Privilege getPriByPrivilegeID(Integer privilegeID) {
		return (Privilege) this.getSqlMapClientTemplate().queryForObject("getPriByPrivilegeID",privilegeID);
	}
	public List<Privilege> getPriRemoveSelf(Integer privilegeID) {
		 return this.getSqlMapClientTemplate().queryForList("getPriRemoveSelf",privilegeID);
	}

	public List<Integer> getAllSonByPrivilegeID(Integer privilegeID) {
		return this.getSqlMapClientTemplate().queryForList("getAllSonByPrivilegeID",privilegeID);
	}

	/**
	 * Takes a list so the user links of several privileges go in one delete; removeRolePri does
	 * the same for role links.
	 */
	public void removeAdminUserPri(List<Integer> idList) {
		this.getSqlMapClientTemplate().delete("removePriAdminUserRelation",idList);
	}

	public void removeRolePri(List<Integer> idList) {
		this.getSqlMapClientTemplate().delete("removePriRoleRelation",idList);
	}
	
	public void removePriRamus(Integer privilegeID) {
		this.getSqlMapClientTemplate().delete("removePriRamus",privilegeID);
	}

	public Integer getBrotherIDByPrivilegeID(Integer privilegeId) {
		return  (Integer) this.getSqlMapClientTemplate().queryForObject("getBrotherIDByPrivilegeID",privilegeId);
	}

	public void removePriNodeList(List<Integer> brotherIDList) {
		this.getSqlMapClientTemplate().delete("removePriNodeList",brotherIDList);
	}

	public List<Privilege> getAllPriNodeList(Privilege privilege,int skip, int max) {
		// skip and max select the page of rows; getAllPriNodeListCount, given the same filter,
		// returns the total.
		return this.getSqlMapClientTemplate().queryForList("getAllPriNodeList",privilege,skip,max);
	}

	/**
	 * Hides the given row and then its paired row, so the view and operate rows of a node change
	 * together; updatePriToShow does the same for showing.
	 */
	public void updatePriToHide(Integer privilegeID) {
		this.getSqlMapClientTemplate().update("updateSelfPriToHide",privilegeID);
		this.getSqlMapClientTemplate().update("updateBrotherPriToHide",privilegeID);
	}
	public void updatePriToShow(Integer privilegeID) {
		this.getSqlMapClientTemplate().update("updateSelfPriToShow",privilegeID);
		this.getSqlMapClientTemplate().update("updateBrotherPriToShow",privilegeID);
	}

	public int getAllPriNodeListCount(Privilege privilege) {
		return (Integer) this.getSqlMapClientTemplate().queryForObject("getAllPriNodeListCount",privilege);
	}

	public List<Privilege> getUserSpecialPri(Integer adminID) {
		return this.getSqlMapClientTemplate().queryForList("getUserSpecialPri",adminID);
	}

	public List<String> getCategoryList() {
		return this.getSqlMapClientTemplate().queryForList("getCategoryList");
	}

}
