<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="角色管理"/>
<p><a href="${ctx}/role/operate.do?op=goAddRole">添加角色</a></p>
<form action="${ctx}/role/view.do" method="post"><input type="hidden" name="op" value="searchRoleList"/>
编号<input name="roleID" size="5" value="<c:out value='${param.roleID}'/>"/> 名称<input name="roleName" value="<c:out value='${param.roleName}'/>"/>
分类<select name="category"><option value="">全部</option><c:forEach var="c" items="${cateGoryList}"><option value="<c:out value='${c.roleCategory}'/>" ${param.category == c.roleCategory ? 'selected' : ''}><c:out value="${c.roleCategory}"/></option></c:forEach></select>
<input type="submit" value="查询"/></form>
<table border="1"><tr><th>编号</th><th>名称</th><th>分类</th><th>操作</th></tr>
<c:forEach var="r" items="${roleList}">
<tr><td>${r.roleID}</td><td><c:out value="${r.roleName}"/></td><td><c:out value="${r.roleCategory}"/></td>
<td><a href="${ctx}/role/operate.do?op=modify&roleID=${r.roleID}">修改</a>
<a href="${ctx}/role/view.do?op=searchRolePri&roleID=${r.roleID}&roleName=${fn:escapeXml(r.roleName)}">权限</a></td></tr>
</c:forEach></table>
<rad:footer/>
