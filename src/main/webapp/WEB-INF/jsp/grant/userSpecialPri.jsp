<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="特殊权限"/>
<p>把您拥有的权限授予：<c:out value="${adminName}"/>（勾选“操作”同时包含查看权限）</p>
<form action="${ctx}/user/operate.do" method="post">
<input type="hidden" name="op" value="changeUserSpecialPri"/><input type="hidden" name="teacherID" value="${teacherID}"/>
<table border="1"><tr><th>功能</th><th>查看</th><th>操作</th></tr>
<c:forEach var="p" items="${viewPri}">
<c:set var="mine" value=""/><c:set var="mineOp" value=""/><c:set var="v" value=""/><c:set var="o" value=""/>
<c:forEach var="h" items="${userPri}"><c:if test="${h.privilegeID == p.privilegeID}"><c:set var="mine" value="y"/></c:if><c:if test="${h.privilegeID == p.neighborID}"><c:set var="mineOp" value="y"/></c:if></c:forEach>
<c:forEach var="h" items="${teacherPri}"><c:if test="${h.privilegeID == p.privilegeID}"><c:set var="v" value="checked"/></c:if><c:if test="${h.privilegeID == p.neighborID}"><c:set var="o" value="checked"/></c:if></c:forEach>
<c:if test="${mine == 'y'}"><tr><td><c:out value="${p.privilegeName}"/></td>
<td><input type="checkbox" name="viewPri" value="${p.privilegeID}" ${v}/></td>
<td><c:if test="${mineOp == 'y'}"><input type="checkbox" name="operatePri" value="${p.neighborID},${p.privilegeID}" ${o}/></c:if></td></tr></c:if>
</c:forEach></table>
<p><input type="submit" value="保存"/></p>
</form>
<rad:footer/>
