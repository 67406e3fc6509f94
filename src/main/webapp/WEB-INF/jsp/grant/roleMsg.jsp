<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="${empty role ? '添加角色' : '修改角色'}"/>
<form action="${ctx}/role/operate.do" method="post">
<c:choose><c:when test="${empty role}">
<input type="hidden" name="op" value="addRole"/>
<p>名称：<input name="roleName"/></p>
<p>分类：<input name="category" list="categories"/><datalist id="categories"><c:forEach var="c" items="${cateGoryList}"><option value="<c:out value='${c.roleCategory}'/>"/></c:forEach></datalist></p>
</c:when><c:otherwise>
<input type="hidden" name="op" value="update"/><input type="hidden" name="roleID" value="${role.roleID}"/>
<p>名称：<input name="roleName" value="<c:out value='${role.roleName}'/>"/></p>
</c:otherwise></c:choose>
<p><input type="submit" value="保存"/></p>
</form>
<rad:footer/>
