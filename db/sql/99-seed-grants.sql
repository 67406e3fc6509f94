-- 超级管理员（角色 1）拥有全部权限；ID 生成从种子数据之后开始
INSERT INTO role_privilege (roleID, privilegeID) SELECT 1, privilegeID FROM privilege;

INSERT INTO IDGen (tableName, id) VALUES ('RAD_ADMIN_USER', 1), ('RAD_ADMIN_ROLE', 1), ('RAD_ADMIN_PRIVILEGE', 999);
