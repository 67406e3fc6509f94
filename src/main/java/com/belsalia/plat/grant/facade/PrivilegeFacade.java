/*
 * Forwards admin-user, role and privilege operations from callers to three DAOs, which must be
 * injected through the setters before any call because nothing checks them for null. Most methods
 * pass arguments and results straight through. A few add logic or ordering of their own.
 * getPriList and processPrivilegeList rebuild the flat privilege list into tree order with level
 * prefixes on the names. insertMenuNode chains a node insert into role and user link inserts,
 * removeRamus guards a delete with a child check, and removeNode clears user and role links before
 * deleting node rows.
 */
package com.belsalia.plat.grant.facade;

import com.belsalia.plat.grant.dao.AdminUserDao;
import com.belsalia.plat.grant.dao.PrivilegeDao;
import com.belsalia.plat.grant.dao.RoleDao;
import com.belsalia.plat.grant.domain.AdminUser;
import com.belsalia.plat.grant.domain.Privilege;
import com.belsalia.plat.grant.domain.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrivilegeFacade {
	/**
	 * The three DAO references are the only state; a method whose DAO setter was never called
	 * fails with a NullPointerException on first use.
	 */
	private PrivilegeDao privilegeDao;
	private AdminUserDao userDao;

	private RoleDao roleDao;

	public void setPrivilegeDao(PrivilegeDao privilegeDao) {
		this.privilegeDao = privilegeDao;
	}

	public void setUserDao(AdminUserDao userDao) {
		this.userDao = userDao;
	}

	public void setRoleDao(RoleDao roleDao) {
		this.roleDao = roleDao;
	}

	/**
	 * 通过后台用户查询所有权限
	 * 
	 * @param user
	 * @return
	 */
	public List<Privilege> getPriByUser(AdminUser user) {
		return privilegeDao.getPriByUser(user);
	}

	/**
	 * 获取全部权限列表
	 * 
	 * @return
	 */
	public List<Privilege> getPriList() {
		// The DAO list is scanned once for roots, and each root's whole subtree is appended right
		// after it, so the result is in pre-order: root A, its descendants, then root B and its
		// descendants.
		List<Privilege> list = privilegeDao.getPriList();//取得所有权限集合
		List<Privilege> newList = new ArrayList();//同list的封装，修改后再原来名称前+分级
		for (int i = 0; i < list.size(); i++) {//对所有权限集合进行分级
			Privilege privilege = list.get(i);
			// A parentID of -1 marks a root, and roots keep their names without a prefix; a
			// privilege with a null parentID would throw here on intValue.
			if (privilege.getParentID().intValue() == -1) {//如果是根路径，直接封装好
				newList.add(privilege);
				// Descendants are appended and renamed by processPrivilegeList, which changes the
				// Privilege objects taken from the DAO list rather than copies of them.
				processPrivilegeList(newList, list, privilege.getPrivilegeID());//对此根路径的所有子路径分级
			}
		}
		// A privilege whose parent chain never reaches a -1 root is never visited from any root,
		// so it is left out of newList.
		return newList;
	}

	/**
	 * 辅助方法，智能分级权限
	 * 
	 * @param newList
	 * @param oldList
	 * @param parentID
	 */
	public void processPrivilegeList(List<Privilege> newList, List<Privilege> oldList,
			Integer parentID) {
		// Every call rescans the whole oldList for children of parentID, and each match recurses
		// into its own children before the scan goes on, so siblings keep oldList order and each
		// is followed by its subtree.
		for (int i = 0; i < oldList.size(); i++) {
			Privilege pri = oldList.get(i);
			// equals compares the Integer values; == on two boxed Integers would compare
			// references and can fail for values outside the small cached range.
			if (parentID.equals(pri.getParentID())) {
				int treeLevel = pri.getTreeLevel();
				// The prefix is "|" plus one "-" per treeLevel, so a node at treeLevel 2 named
				// "Orders" becomes "|--Orders", and a level 0 node gets only "|".
				StringBuffer buffer = new StringBuffer("|");
				for (int j = 0; j < treeLevel; j++) {
					buffer.append("-");
				}
				buffer.append(pri.getPrivilegeName());
				pri.setPrivilegeName(buffer.toString());
				newList.add(pri);
				// Recursion depth follows the tree depth, but the prefix length comes from the
				// stored treeLevel, not from this depth.
				processPrivilegeList(newList, oldList, pri.getPrivilegeID());
			}
		}
	}

	/**
	 * 获取全部权限，连同角色和用户以及是否隐藏节点
	 * 
	 * @return
	 */
	public List<Privilege> getAllPrivilegeRolesAndUsers() {
		return privilegeDao.getAllPrivilegeRolesAndUsers();
	}

	/**
	 * 添加权限和节点
	 * 
	 * @param pri
	 */
	public void insertMenuRamus(Privilege pri) {
		privilegeDao.insertMenuRamus(pri);
	}

	/**
	 * 获取全部可用的后台用户
	 * 
	 * @return
	 */
	public List<AdminUser> getUserList() {
		return userDao.getUserList();
	}

	/**
	 * 把当前点选过的用户过滤掉
	 * 
	 * @param user
	 * @return
	 */
	public List<AdminUser> getUserListByUser(AdminUser user, int from, int pageCount) {
		return userDao.getUserListByUser(user, from, pageCount);
	}

	/**
	 * 通过用户ID获取用户
	 * 
	 * @param userID
	 * @return
	 */
	public AdminUser getUserByID(Integer userID) {
		return userDao.getUserByID(userID);
	}

	/**
	 * 获取全部可用角色
	 * 
	 * @return
	 */
	public List<Role> getRoleList() {
		return roleDao.getRoleList();
	}

	/**
	 * 插入新节点（包括所属角色和用户的本地权限）
	 * 
	 * @param pri
	 */
	public void insertMenuNode(Privilege pri) {
		// The Privilege returned by the node insert, not the argument, is what the role and user
		// link inserts receive, so those links are made only after the node insert has returned.
		Privilege dpri = privilegeDao.insertMenuNode(pri);
		roleDao.insertRoleConPri(dpri);
		userDao.insertUserConPri(dpri);
	}

	/**
	 * 更新用户信息和其角色
	 * 
	 * @param user
	 * @param roleIDs
	 */
	public void updateUserByID(AdminUser user, Integer[] roleIDs) {
		// The user row is updated before its role assignments are rewritten from roleIDs; these
		// are two separate DAO calls, so if the second fails the first stays applied unless a
		// surrounding transaction rolls it back.
		userDao.updateUserByID(user);
		userDao.updateUserRole(user, roleIDs);
	}

	/**
	 * 更新用户登陆信息
	 * 
	 * @param user
	 */
	public void updateUserLoginMsgByID(AdminUser user) {
		userDao.updateUserLoginMsgByID(user);
	}

	/**
	 * 插入新用户和其角色
	 * 
	 * @param user
	 * @param roleIDs
	 */
	public void insertNewUser(AdminUser user, Integer[] roleIDs) {
		userDao.insertNewUser(user, roleIDs);
	}

	/**
	 * 通过userID移除用户
	 * 
	 * @param userID
	 */
	public void removeUserByID(Integer userID) {
		userDao.removeUserByID(userID);
	}

	/**
	 * 获取所有角色分类
	 * 
	 * @return
	 */
	public List<Role> getRoleCategory() {
		return roleDao.getRoleCategory();
	}

	/**
	 * 通过角色分类获取角色
	 * 
	 * @param role
	 * @return
	 */
	public List<Role> getRoleListByRole(Role role) {
		return roleDao.getRoleListByRole(role);
	}

	/**
	 * 角色管理之添加新角色
	 * 
	 * @param role
	 */
	public void insertRole(Role role) {
		roleDao.insertRole(role);
	}

	/**
	 * 通过roleID查出所有目录权限
	 * 
	 * @param roleID
	 * @return
	 */
	public List<Privilege> getRoleViewPri(Integer roleID) {
		return roleDao.getRoleViewPri(roleID);
	}

	/**
	 * 通过用户查询用户所拥有的所有权限
	 * 
	 * @param adminUser
	 * @return
	 */
	public List<Privilege> getAllPriByUser(AdminUser adminUser) {
		return privilegeDao.getAllPriByUser(adminUser);
	}

	/**
	 * 通过roleID查出所有操作权限
	 * 
	 * @param roleID
	 * @return
	 */
	public List<Privilege> getRoleOperatePri(Integer roleID) {
		return roleDao.getRoleOperatePri(roleID);
	}

	/**
	 * 获取目录权限列表
	 * 
	 * @return
	 */
	public List<Privilege> getViewPriList() {
		return privilegeDao.getViewPriList();
	}

	/**
	 * 获取所有操作权限列表
	 * 
	 * @return
	 */
	public List<Privilege> getOperatePriList() {
		return privilegeDao.getOperatePriList();
	}

	/**
	 * sql查询后台用户，判断是用户合法性
	 * 
	 * @param user
	 * @return
	 */
	public AdminUser loginUser(AdminUser user) {
		return userDao.loginUser(user);
	}

	/**
	 * 后台登陆查询后台用户所拥有的角色
	 * 
	 * @param userID
	 * @return
	 */
	public List<Integer> loginUserRole(Integer userID) {
		return userDao.loginUserRole(userID);
	}

	/**
	 * 角色管理之更新角色权限
	 * 
	 * @param roleID
	 * @param viewPriIDs
	 * @param opPriIDs
	 */
	public void updateRolePri(Integer roleID, Integer[] viewPriIDs, Integer[] opPriIDs) {
		roleDao.updateRolePri(roleID, viewPriIDs, opPriIDs);
	}

	/**
	 * 通过userID查询所有其角色
	 * 
	 * @param userID
	 * @return
	 */
	public List<Role> getRoleByUser(Integer userID) {
		return userDao.getRoleListByUser(userID);
	}

	/**
	 * 通过判断去除已经被拥有的角色
	 * 
	 * @param pri
	 * @return
	 */
	public List<Privilege> getPriListByPri(Privilege pri) {
		return privilegeDao.getPriListByPri(pri);
	}

	/**
	 * sql更新权限
	 * 
	 * @param pri
	 */
	public void updatePrivilegeMsg(Privilege pri) {
		privilegeDao.updatePrivilegeMsg(pri);
	}

	/**
	 * sql更新权限节点
	 * 
	 * @param pri
	 */
	public void updatePrivilegeNodeMsg(Privilege pri) {
		privilegeDao.updatePrivilegeNodeMsg(pri);
	}

	/**
	 * 通过ID获取Privilege
	 * 
	 * @param priID
	 * @return
	 */
	public Privilege getPriByPrivilegeID(Integer priID) {
		return privilegeDao.getPriByPrivilegeID(priID);
	}

	/**
	 * 查询不包括自身，和低于该权限的所有权限
	 * 
	 * @param priID
	 * @return
	 */
	public List<Privilege> getPriRemoveSelf(Integer priID) {
		return privilegeDao.getPriRemoveSelf(priID);
	}

	/**
	 * 更新权限节点，包括替换父节点后，所有子节点路径更新
	 * 
	 * @param pri
	 */
	public void updatePrivilegeRamusMsg(Privilege pri) {
		privilegeDao.updatePrivilegeRamusMsg(pri);
	}

	/**
	 * 获取用户的目录权限列表
	 * 
	 * @param userID
	 * @return
	 */
	public List<Privilege> getUserViewPri(Integer userID) {
		return userDao.getUserViewPri(userID);
	}

	/**
	 * 获取用户的操作权限列表
	 * 
	 * @param userID
	 * @return
	 */
	public List<Privilege> getUserOperatePri(Integer userID) {
		return userDao.getUserOperatePri(userID);
	}

	/**
	 * 更新用户权限
	 * 
	 * @param userID
	 * @param userkeepRoleIDs
	 * @param keepPriIDs
	 */
	public void updateUserPri(Integer userID, Set<Integer> userkeepRoleIDs, Integer[] keepPriIDs) {
		userDao.updateUserPri(userID, userkeepRoleIDs, keepPriIDs);
	}

	/**
	 * 更新用户非角色权限
	 * 
	 * @param userID
	 * @param userkeepRoleIDs
	 * @param keepPriIDs
	 */
	public void updateUserSpecialPri(Integer userID, Set<Integer> userkeepRoleIDs, Integer[] keepPriIDs) {
		userDao.updateUserSpecialPri(userID, userkeepRoleIDs, keepPriIDs);
	}

	/**
	 * 通过userID修改用户密码
	 * 
	 * @param user
	 */
	public void updateUserPassword(AdminUser user) {
		userDao.updateUserPassword(user);
	}

	/**
	 * 移除分支节点，如果有子节点，不能删除
	 * 
	 * @param priID
	 */
	public void removeRamus(Integer priID) {
		// Any child ID returned blocks the delete: the method throws a RuntimeException with an
		// empty message, and removePriRamus is not reached.
		List<Integer> nodeList = privilegeDao.getAllSonByPrivilegeID(priID);
		if (nodeList.size() > 0) {
			throw new RuntimeException("");
		}
		privilegeDao.removePriRamus(priID);
	}

	/**
	 * 移除指定节点
	 * 
	 * @param priID
	 */
	public void removeNode(Integer priID) {
		// bid comes from the DAO for priID; the list holds priID first and bid second, and the
		// same list goes to all three removal calls.
		Integer bid = privilegeDao.getBrotherIDByPrivilegeID(priID);
		List<Integer> keepPriList = new ArrayList();
		keepPriList.add(priID);
		keepPriList.add(bid);

		// 删除除了该叶子和它兄弟节点的关联
		privilegeDao.removeAdminUserPri(keepPriList);
		// User links for the list have just been removed; role links follow, and removePriNodeList
		// deletes the node rows last.
		privilegeDao.removeRolePri(keepPriList);
		privilegeDao.removePriNodeList(keepPriList);
	}

	/**
	 * from and pageCount are passed through unchanged; getAllPriNodeListCount takes the same
	 * Privilege argument without the paging bounds.
	 */
	public List<Privilege> getAllPriNodeList(Privilege pri, int from, int pageCount) {
		return privilegeDao.getAllPriNodeList(pri, from, pageCount);
	}

	public void updatePriTreeType(Integer privilegeID, String treeType) {
		// Only the exact string "hide" selects updatePriToHide, and any other value, such as
		// "Hide" or null, makes the node shown; a null treeType does not throw because equals is
		// called on the literal.
		if ("hide".equals(treeType)) {
			privilegeDao.updatePriToHide(privilegeID);
		} else {
			privilegeDao.updatePriToShow(privilegeID);
		}
	}

	public int getAllPriNodeListCount(Privilege pri) {
		return privilegeDao.getAllPriNodeListCount(pri);
	}

	/**
	 * Takes the same AdminUser argument as getUserListByUser, without the from and pageCount
	 * bounds.
	 */
	public int getUserListByUserCount(AdminUser user) {
		return userDao.getUserListByUserCount(user);
	}

	public Role getRoleByID(Integer roleID) {
		return roleDao.getRoleByID(roleID);
	}

	public void updateRole(Role role) {
		roleDao.updateRole(role);
	}

	public void updateUser(AdminUser user) {
		userDao.updateUser(user);
	}

	/**
	 * 通过用户名查找用户
	 * 
	 * @param userName
	 * @return
	 */
	public AdminUser getUserByUserName(String userName) {
		return userDao.getUserByUserName(userName);
	}

	public List<Privilege> getUserSpecialPri(Integer userID) {
		return privilegeDao.getUserSpecialPri(userID);
	}

	public List<String> getCategoryList() {
		return privilegeDao.getCategoryList();
	}

}
