<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="角色权限"/>
<p>角色：<c:out value="${roleName}"/></p>
<form action="${ctx}/role/operate.do" method="post">
<input type="hidden" name="op" value="changeRolePri"/><input type="hidden" name="roleID" value="${roleID}"/>
<table border="1"><tr><th>查看权限</th><th>操作权限</th></tr><tr><td>
<c:forEach var="p" items="${viewPri}"><c:set var="v" value=""/><c:forEach var="h" items="${roleViewPri}"><c:if test="${h.privilegeID == p.privilegeID}"><c:set var="v" value="checked"/></c:if></c:forEach>
<label><input type="checkbox" name="viewPri" value="${p.privilegeID}" ${v}/><c:out value="${p.privilegeName}"/></label><br/></c:forEach>
</td><td>
<c:forEach var="p" items="${operatePri}"><c:set var="o" value=""/><c:forEach var="h" items="${roleOperatePri}"><c:if test="${h.privilegeID == p.privilegeID}"><c:set var="o" value="checked"/></c:if></c:forEach>
<label><input type="checkbox" name="operatePri" value="${p.privilegeID}" ${o}/><c:out value="${p.privilegeName}"/></label><br/></c:forEach>
</td></tr></table>
<p><input type="submit" value="保存"/></p>
</form>
<rad:footer/>
