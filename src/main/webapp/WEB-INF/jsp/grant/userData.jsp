<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="个人资料"/>
<form action="${ctx}/userData/operate.do" method="post"><input type="hidden" name="op" value="update"/>
<p>用户名：<c:out value="${user.adminName}"/></p>
<p>真实姓名：<input name="realName" value="<c:out value='${user.realName}'/>"/></p>
<p>显示名：<input name="displayName" value="<c:out value='${user.displayName}'/>"/></p>
<p>手机：<input name="cellPhone" value="<c:out value='${user.cellPhone}'/>"/></p>
<p>最后登录：<fmt:formatDate value="${user.lastLogin}" pattern="yyyy-MM-dd HH:mm"/> <c:out value="${user.loginIP}"/></p>
<p><input type="submit" value="保存"/> <a href="${ctx}/userData/view.do?op=goModifyPassword&adminID=${user.adminID}">修改密码</a></p>
</form>
<rad:footer/>
