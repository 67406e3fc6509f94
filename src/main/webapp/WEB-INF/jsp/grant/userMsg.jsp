<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="${op == 'modifyUser' ? '修改用户' : '添加用户'}"/>
<p style="color:red"><c:out value="${errMsg}"/></p>
<form action="${ctx}/user/operate.do" method="post">
<input type="hidden" name="op" value="${op}"/><input type="hidden" name="adminID" value="${user.adminID}"/>
<p>用户名：<input name="adminName" value="<c:out value='${user.adminName}'/>"/></p>
<c:if test="${op != 'modifyUser'}"><p>密码：<input type="password" name="passWd1"/> 确认：<input type="password" name="passWd2"/></p></c:if>
<p>真实姓名：<input name="realName" value="<c:out value='${user.realName}'/>"/></p>
<p>显示名：<input name="displayName" value="<c:out value='${user.displayName}'/>"/></p>
<p>手机：<input name="cellPhone" value="<c:out value='${user.cellPhone}'/>"/></p>
<p>状态：<select name="status"><option value="0">正常</option><option value="1" ${user.status == 1 ? 'selected' : ''}>停用</option></select></p>
<p>角色：<c:forEach var="r" items="${op == 'modifyUser' ? allRole : roleList}">
<c:set var="checked" value=""/><c:forEach var="m" items="${myRole}"><c:if test="${m.roleID == r.roleID}"><c:set var="checked" value="checked"/></c:if></c:forEach>
<label><input type="checkbox" name="roleID" value="${r.roleID}" ${checked}/><c:out value="${r.roleName}"/></label>
</c:forEach></p>
<p><input type="submit" value="保存"/></p>
</form>
<rad:footer/>
