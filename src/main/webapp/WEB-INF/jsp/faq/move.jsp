<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="待转移答疑"/>
<form name="listForm" action="${ctx}/faqMove/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
<%@ include file="majorCourse.jspf" %>
状态<select name="answerStatus"><option value="">全部</option><option value="0" ${answerStatus == '0' ? 'selected' : ''}>未回答</option><option value="1" ${answerStatus == '1' ? 'selected' : ''}>已回答</option></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<table border="1"><tr><th>编号</th><th>标题</th><th>课程</th><th>部门</th><th>提问时间</th><th>操作</th></tr>
<c:forEach var="f" items="${faqs}"><tr><td>${f.faqID}</td><td><c:out value="${f.title}"/></td><td><c:out value="${f.courseName}"/></td><td>${f.faqStatus == 1 ? '技术支持' : '客服'}</td>
<td><fmt:formatDate value="${f.createTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><a href="${ctx}/faqMove/operate.do?op=toTeach&faqID=${f.faqID}">转教学答疑</a></td></tr></c:forEach>
</table>
<rad:page submit="gotoPage"/>
<rad:footer/>
