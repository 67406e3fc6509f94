<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="修改密码"/>
<form action="${ctx}/userData/operate.do" method="post"><input type="hidden" name="op" value="modifyPassword"/>
<p>旧密码：<input type="password" name="oldPassword"/></p>
<p>新密码（须包含当前月份）：<input type="password" name="newPassword1"/></p>
<p>确认新密码：<input type="password" name="newPassword2"/></p>
<p><input type="submit" value="保存"/></p>
</form>
<rad:footer/>
