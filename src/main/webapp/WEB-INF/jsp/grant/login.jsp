<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="后台管理登录"/>
<p style="color:red"><c:out value="${msg}"/></p>
<form action="${ctx}/login/view.do" method="post">
<input type="hidden" name="op" value="login"/>
<input type="hidden" name="pwdChangeSpace" value="90"/>
<p>用户名：<input type="text" name="userName" value="<c:out value='${userName}'/>"/></p>
<p>密码：<input type="password" name="passWd"/></p>
<p>验证码：<input type="text" name="loginValidate" size="6"/> <rad:loginValidateImage validateInputId="loginValidate"/></p>
<p><input type="submit" value="登录"/></p>
</form>
<rad:footer/>
