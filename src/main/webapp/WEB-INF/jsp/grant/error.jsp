<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="错误"/>
<p style="color:red">您没有权限访问该页面！</p>
<p><a href="javascript:history.go(-1)">返回</a></p>
<rad:footer/>
