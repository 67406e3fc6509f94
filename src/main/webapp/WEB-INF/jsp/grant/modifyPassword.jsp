<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="重置密码"/>
<form action="${ctx}/user/operate.do" method="post">
<input type="hidden" name="op" value="modifyPassword"/><input type="hidden" name="adminName" value="<c:out value='${adminName}'/>"/>
<p>用户：<c:out value="${adminName}"/></p>
<p>新密码：<input type="password" name="newPassword1"/></p>
<p>确认新密码：<input type="password" name="newPassword2"/></p>
<p><input type="submit" value="保存"/></p>
</form>
<rad:footer/>
