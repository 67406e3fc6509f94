<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="技术支持"/>
<p><a href="${ctx}/techFaq/view.do?op=techList">待回答的技术支持问题</a> <a href="${ctx}/techFaq/view.do?op=list">点击统计</a></p>
<c:choose><c:when test="${not empty stat}">
<table border="1"><tr><th>标题</th><th>已回答点击</th><th>未回答点击</th></tr>
<c:forEach var="e" items="${stat}"><tr><td><c:out value="${e.key}"/></td><td>${e.value[0]}</td><td>${e.value[1]}</td></tr></c:forEach></table>
</c:when><c:otherwise>
<form name="listForm" action="${ctx}/techFaq/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/></form>
<c:set var="viewPath" value="${ctx}/techFaq/view.do?op=viewFaq"/><%@ include file="faqRows.jspf" %>
<rad:page submit="gotoPage" size="20"/>
</c:otherwise></c:choose>
<rad:footer/>
