<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="提示信息"/>
<p style="color:red"><c:out value="${msg}"/></p>
<p><a href="javascript:history.go(-1)">返回</a></p>
<rad:footer/>
