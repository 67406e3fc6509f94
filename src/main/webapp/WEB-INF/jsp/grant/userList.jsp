<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="用户管理"/>
<p><a href="${ctx}/user/operate.do?op=goAddNewUser">添加用户</a></p>
<form name="listForm" action="${ctx}/user/view.do" method="post">
<input type="hidden" name="op" value="searchUserList"/><input type="hidden" name="page" value="${currentPage}"/>
编号<input name="adminID" size="5" value="${adminID}"/> 用户名<input name="adminName" value="<c:out value='${adminName}'/>"/>
真实姓名<input name="realName" value="<c:out value='${realName}'/>"/> 手机<input name="cellPhone" value="<c:out value='${cellPhone}'/>"/>
状态<select name="status"><option value="">全部</option><option value="0" ${status == 0 ? 'selected' : ''}>正常</option><option value="1" ${status == 1 ? 'selected' : ''}>停用</option></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/>
</form>
<table border="1">
<tr><th>编号</th><th>用户名</th><th>真实姓名</th><th>显示名</th><th>手机</th><th>状态</th><th>最后登录</th><th>操作</th></tr>
<c:forEach var="u" items="${userList}">
<tr><td>${u.adminID}</td><td><c:out value="${u.adminName}"/></td><td><c:out value="${u.realName}"/></td><td><c:out value="${u.displayName}"/></td>
<td><c:out value="${u.cellPhone}"/></td><td>${u.status == 0 ? '正常' : '停用'}</td><td><fmt:formatDate value="${u.lastLogin}" pattern="yyyy-MM-dd HH:mm"/> <c:out value="${u.loginIP}"/></td>
<td><a href="${ctx}/user/view.do?op=searchOneUser&adminID=${u.adminID}">修改</a>
<a href="${ctx}/user/view.do?op=searchUserPri&adminID=${u.adminID}&adminName=${fn:escapeXml(u.adminName)}">权限</a>
<a href="${ctx}/user/view.do?op=getUserSpecialPri&teacherID=${u.adminID}&teacherName=${fn:escapeXml(u.adminName)}">特殊权限</a>
<a href="${ctx}/user/operate.do?op=goToModifyPassword&adminName=${fn:escapeXml(u.adminName)}">重置密码</a>
<a href="${ctx}/user/operate.do?op=deleteUserByID&adminID=${u.adminID}" onclick="return confirm('确定删除？')">删除</a></td></tr>
</c:forEach>
</table>
<rad:page submit="gotoPage" size="20"/>
<rad:footer/>
