-- 种子数据：超级管理员（角色 1）与每个页面的权限
INSERT INTO role (roleID, roleName, roleCategory, creator, createDate) VALUES (1, '超级管理员', '系统', '1', NOW());
INSERT INTO adminUser (adminID, username, passwd, realName, displayName, status, pwdModifyDate, loginIP, creator, createDate)
  VALUES (1, 'admin', 'admin', '超级管理员', '管理员', 0, NOW(), '127.0.0.1', '1', NOW());
INSERT INTO admin_role (adminID, roleID) VALUES (1, 1);

-- 权限树：treeType 1 枝，2 叶（查看），3 叶的操作；isHide=1 的叶不出现在菜单里
INSERT INTO privilege (privilegeID, privilegeName, parentID, treeLevel, treeType, sequence, actionURL, neighborID, isHide, privilegeCategory, creator, createDate) VALUES
 (1, '系统管理', -1, 0, 1, 1, NULL, NULL, 0, '', '1', NOW()),
 (2, '用户管理', 1, 1, 2, 1, '/user/view', 3, 0, '', '1', NOW()),
 (3, '用户管理', 1, 1, 3, 1, '/user/operate', 2, 0, '', '1', NOW()),
 (4, '角色管理', 1, 1, 2, 2, '/role/view', 5, 0, '', '1', NOW()),
 (5, '角色管理', 1, 1, 3, 2, '/role/operate', 4, 0, '', '1', NOW()),
 (6, '树枝管理', 1, 1, 2, 3, '/pri/ramus/view', 7, 0, '', '1', NOW()),
 (7, '树枝管理', 1, 1, 3, 3, '/pri/ramus/operate', 6, 0, '', '1', NOW()),
 (8, '树叶管理', 1, 1, 2, 4, '/pri/node/view', 9, 0, '', '1', NOW()),
 (9, '树叶管理', 1, 1, 3, 4, '/pri/node/operate', 8, 0, '', '1', NOW()),
 (10, '权限树', 1, 1, 2, 5, '/pri/view', 11, 1, '', '1', NOW()),
 (11, '权限树', 1, 1, 3, 5, '/pri/operate', 10, 1, '', '1', NOW()),
 (12, '个人资料', 1, 1, 2, 6, '/userData/view', 13, 0, '', '1', NOW()),
 (13, '个人资料', 1, 1, 3, 6, '/userData/operate', 12, 0, '', '1', NOW());
