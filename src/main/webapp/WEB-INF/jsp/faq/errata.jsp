<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="勘误"/>
<p><a href="${ctx}/errata/view.do?op=addView">添加勘误</a></p>
<form name="listForm" action="${ctx}/errata/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
<c:set var="fcList" value="${courseList}"/><%@ include file="majorCourse.jspf" %>
章节<select name="chapterSelect"><option value="">全部</option><c:forEach var="ch" items="${chapterList}"><option value="${ch.chapterID}" ${ch.chapterID == chapterID ? 'selected' : ''}><c:out value="${ch.chapterName}"/></option></c:forEach></select>
种类<select name="categorySelect"><option value="">全部</option><c:forEach var="cc" items="${ccList}"><option value="${cc.categoryID}" ${cc.categoryID == categoryID ? 'selected' : ''}><c:out value="${cc.categroyName}"/></option></c:forEach></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<%@ include file="errataRows.jspf" %>
<rad:page submit="gotoPage"/>
<rad:footer/>
