<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="操作成功"/>
<c:if test="${goLogin == 'yes'}"><meta http-equiv="refresh" content="2;url=${ctx}/login/view.do?op=goLogin"></c:if>
<p>${empty msg ? '操作成功！' : msg}</p>
<c:if test="${refreshLeft != 'no'}"><p><a href="${ctx}/login/view.do?op=tempLeft" target="left">刷新菜单</a></p></c:if>
<p><a href="javascript:history.go(-1)">返回</a></p>
<rad:footer/>
