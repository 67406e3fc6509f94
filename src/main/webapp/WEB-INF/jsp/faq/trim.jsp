<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="答疑审核"/>
<form name="listForm" action="${ctx}/faqTrim/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
专业<select name="majorID" onchange="this.form.submit()"><option value="">全部</option><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程<select name="courseID"><option value="">全部</option><c:forEach var="co" items="${courseList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select>
审核<select name="hasVerified"><option value="">全部</option><option value="0" ${hasVerified == 0 ? 'selected' : ''}>未审核</option><option value="1" ${hasVerified == 1 ? 'selected' : ''}>合格</option><option value="2" ${hasVerified == 2 ? 'selected' : ''}>不合格</option></select>
起始编号<input name="startNo" size="6" value="${startNo}"/> 数量<input name="number" size="4" value="${number}"/>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<table border="1"><tr><th>编号</th><th>标题</th><th>答案</th><th>回答</th><th>审核</th><th>操作</th></tr>
<c:forEach var="f" items="${faqs}"><tr><td>${f.faqID}</td><td><a href="${ctx}/faqTrim/view.do?op=viewFaq&faqID=${f.faqID}"><c:out value="${f.title}"/></a></td><td><c:out value="${f.answer}"/></td>
<td><c:out value="${f.teacherName}"/></td><td>${f.hasVerified == 1 ? '合格' : (f.hasVerified == 2 ? '不合格' : '未审核')} <c:out value="${f.verifierName}"/></td>
<td><a href="${ctx}/faqTrim/operate.do?op=setStatus&status=1&faqID=${f.faqID}&page=${currentPage}">合格</a> <a href="${ctx}/faqTrim/operate.do?op=setStatus&status=2&faqID=${f.faqID}&page=${currentPage}">不合格</a></td></tr></c:forEach>
</table>
<rad:page submit="gotoPage"/>
<rad:footer/>
