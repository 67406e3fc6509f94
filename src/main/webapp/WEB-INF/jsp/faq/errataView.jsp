<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="查看勘误"/>
<h4><c:out value="${errata.title}"/></h4>
<p>种类：<c:out value="${errata.entityName}"/> 章节：<c:out value="${errata.chapterName}"/> 页码：${errata.page} 日期：<fmt:formatDate value="${errata.corrigedaDate}" pattern="yyyy-MM-dd"/></p>
<p><c:out value="${errata.content}"/></p>
<rad:footer/>
