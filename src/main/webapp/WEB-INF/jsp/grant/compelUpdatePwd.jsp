<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="修改密码"/>
<p><c:out value="${msg}"/></p>
<p style="color:red"><c:out value="${errmsg}"/></p>
<form action="${ctx}/login/view.do" method="post">
<input type="hidden" name="op" value="compelUpdatePwd"/>
<input type="hidden" name="adminID" value="${adminID}"/>
<input type="hidden" name="msg" value="<c:out value='${msg}'/>"/>
<p>旧密码：<input type="password" name="oldPassword"/></p>
<p>新密码（须包含当前月份）：<input type="password" name="newPassword1"/></p>
<p>确认新密码：<input type="password" name="newPassword2"/></p>
<p><input type="submit" value="修改"/></p>
</form>
<rad:footer/>
