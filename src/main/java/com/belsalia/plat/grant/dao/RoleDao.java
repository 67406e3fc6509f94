/*
 * Reads and writes roles and the links between roles and privileges through named iBATIS
 * statements. updateRolePri replaces a role's links. When view IDs are also given, it links the
 * paired view row of each chosen operate privilege, found through neighborID.
 */
package com.belsalia.plat.grant.dao;

import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.grant.domain.Role;
import com.belsalia.plat.rad.dao.DAO;

import java.util.List;

public class RoleDao extends DAO{

	public List<Role> getRoleList() {
		return this.getSqlMapClientTemplate().queryForList("getRoleList");
	}

	/**
	 * Each loop overwrites privilege.roleID per role, so the object ends up holding the last
	 * role's ID; empty sets insert nothing.
	 */
	public void insertRoleConPri(Privilege privilege) {
		 for(Role role:privilege.getViewRoleSet()){
			 privilege.setRoleID(role.getRoleID());
			 this.getSqlMapClientTemplate().insert("conRoleAndViewPri",privilege);
		 }
		 for(Role role:privilege.getOpeateRoleSet()){
			 privilege.setRoleID(role.getRoleID());
			 this.getSqlMapClientTemplate().insert("conRoleAndOperatePri",privilege);
		 }
	}

	public List<Role> getRoleCategory() {
		return this.getSqlMapClientTemplate().queryForList("getRoleCategory");
	}

	public List<Role> getRoleListByRole(Role role) {
		return this.getSqlMapClientTemplate().queryForList("getRoleByRole",role);
	}

	public void insertRole(Role role) {
		role.setRoleID(this.getNewID("RAD_ADMIN_ROLE"));
		role.setCreateTime(this.getNow());
		this.getSqlMapClientTemplate().insert("insertRole",role);
	}

	public List<Privilege> getRoleViewPri(Integer roleID) {
		return this.getSqlMapClientTemplate().queryForList("getRoleViewPri",roleID);
	}

	public List<Privilege> getRoleOperatePri(Integer roleID) {
		return this.getSqlMapClientTemplate().queryForList("getRoleOperatePri",roleID);
	}

	/**
	 * removeRolePri clears the role's links first, so the two arrays together give the complete
	 * new set; either array may be null or empty.
	 */
	public void updateRolePri(Integer roleID, Integer[] viewPriId,Integer[] operatePriId) {
		this.getSqlMapClientTemplate().delete("removeRolePri",roleID);
		Privilege p = new Privilege();
		p.setRoleID(roleID);
		if(viewPriId!=null&&viewPriId.length>0){
			for (int i = 0; i < viewPriId.length; i++) {
				p.setPrivilegeID(viewPriId[i]);
				this.getSqlMapClientTemplate().insert("conRoleAndViewPri",p);
			}
		}
		if(operatePriId!=null&&operatePriId.length>0){
			for (int i = 0; i < operatePriId.length; i++) {
				p.setPrivilegeID(operatePriId[i]);
				this.getSqlMapClientTemplate().insert("conRoleAndViewPri",p);
				// Loads the operate row to read its neighbor, the view row created with it; the ID
				// must exist because v is dereferenced.
				Privilege v=(Privilege) this.getSqlMapClientTemplate().queryForObject("getPriByPrivilegeID",operatePriId[i]);
				Integer viewNeighborId=v.getNeighborID();
				// The neighbor is added only when viewPriId is non-empty and does not already
				// contain it. Example: view [10] with operate [21], whose neighbor is 20, gives
				// links 10, 21 and 20. View [20] gives 20 and 21, and a null view array gives only
				// 21.
				if(viewPriId!=null&&viewPriId.length>0){
					boolean flag=true;
					for (int j = 0; j < viewPriId.length; j++) {
						if(viewNeighborId.equals(viewPriId[j])){
							flag=false;
							break;
						}
					}
					if(flag){
						p.setPrivilegeID(v.getNeighborID());
						this.getSqlMapClientTemplate().insert("conRoleAndViewPri",p);
					}
				}
			}
		}
		
	}

	public Role getRoleByID(Integer roleID) {
		return (Role) this.getSqlMapClientTemplate().queryForObject("getRoleByID",roleID);
	}

	public void updateRole(Role role) {
		 this.getSqlMapClientTemplate().update("updateRole",role);
	}

}
