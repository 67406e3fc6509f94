<%@ include file="/WEB-INF/jsp/common.jspf" %><!DOCTYPE html>
<html><head><meta charset="UTF-8"></head><body>
<b>教育平台后台管理</b> 欢迎您，<c:out value="${sessionScope.com_belsalia_plat_grant_admin_real_name}"/>
（<c:out value="${sessionScope.com_belsalia_plat_grant_adminUser_name}"/>）
<a href="${ctx}/login/view.do?op=logout" target="_top">退出</a>
</body></html>
