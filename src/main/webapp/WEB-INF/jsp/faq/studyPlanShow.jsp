<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学习计划"/>
<h4><c:out value="${sd.title}"/></h4>
<table border="1"><c:forEach var="r" items="${resultList}"><tr><th><c:out value="${r.itemName}"/></th><td><c:out value="${r.content}"/></td></tr></c:forEach></table>
<rad:footer/>
