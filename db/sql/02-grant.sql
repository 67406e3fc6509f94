-- 权限模块：管理员、角色、权限树及其关联
CREATE TABLE IF NOT EXISTS adminUser (
  adminID INT NOT NULL PRIMARY KEY,
  username VARCHAR(50) NOT NULL UNIQUE,
  passwd VARCHAR(100),
  realName VARCHAR(50),
  displayName VARCHAR(50),
  cellPhone VARCHAR(30),
  lastLogin DATETIME,
  loginIP VARCHAR(50),
  pwdModifyDate DATETIME,
  status INT DEFAULT 0,
  creator VARCHAR(50),
  createDate DATETIME
);

CREATE TABLE IF NOT EXISTS role (
  roleID INT NOT NULL PRIMARY KEY,
  roleName VARCHAR(50),
  roleCategory VARCHAR(50),
  creator VARCHAR(50),
  createDate DATETIME
);

CREATE TABLE IF NOT EXISTS privilege (
  privilegeID INT NOT NULL PRIMARY KEY,
  privilegeName VARCHAR(100),
  description VARCHAR(255),
  parentID INT,
  treeLevel INT DEFAULT 0,
  treeType INT,
  sequence INT DEFAULT 0,
  actionURL VARCHAR(200),
  privilegeCategory VARCHAR(50),
  neighborID INT,
  isHide TINYINT DEFAULT 0,
  systemType VARCHAR(20),
  creator VARCHAR(50),
  createDate DATETIME
);

CREATE TABLE IF NOT EXISTS admin_role (
  adminID INT NOT NULL,
  roleID INT NOT NULL,
  PRIMARY KEY (adminID, roleID)
);

CREATE TABLE IF NOT EXISTS role_privilege (
  roleID INT NOT NULL,
  privilegeID INT NOT NULL,
  PRIMARY KEY (roleID, privilegeID)
);

CREATE TABLE IF NOT EXISTS admin_privilege (
  adminID INT NOT NULL,
  privilegeID INT NOT NULL,
  PRIMARY KEY (adminID, privilegeID)
);
