<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学习进度"/>
<p><a href="${ctx}/faqStudyTime/view.do?op=addView">添加学习进度</a></p>
<form name="listForm" action="${ctx}/faqStudyTime/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
专业<select name="majorSelect" onchange="this.form.courseID.value='';this.form.submit()"><option value="">全部</option><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程<select name="courseID" onchange="this.form.submit()"><option value="">全部</option><c:forEach var="co" items="${courseList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select>
班级<select name="classID"><option value="">全部</option><c:forEach var="cl" items="${classList}"><option value="${cl.courseID}" ${cl.courseID == classID ? 'selected' : ''}><c:out value="${cl.shortName}"/></option></c:forEach></select>
<input type="submit" value="查询" onclick="this.form.page.value=1"/></form>
<table border="1"><tr><th>班级</th><th>阶段</th><th>章节</th><th>学时</th><th>顺序</th><th>开通</th><th>操作</th></tr>
<c:forEach var="cp" items="${cpList}"><tr><td><c:out value="${cp.courseName}"/></td><td><c:out value="${cp.partName}"/></td><td><c:out value="${cp.chapterName}"/></td><td>${cp.studyHour}</td><td>${cp.sequence}</td>
<td>${cp.isOpen == 1 ? '已开通' : '未开通'} <c:out value="${cp.openerName}"/></td>
<td><a href="${ctx}/faqStudyTime/view.do?op=modifyView&partID=${cp.partID}&courseID=${cp.courseID}">修改</a>
<a href="${ctx}/faqStudyTime/operate.do?op=open&partID=${cp.partID}&courseID=${cp.courseID}&page=${currentPage}">开通</a>
<a href="${ctx}/faqStudyTime/operate.do?op=del&partID=${cp.partID}&courseID=${cp.courseID}&page=${currentPage}" onclick="return confirm('确定删除？')">删除</a></td></tr></c:forEach>
</table>
<rad:page submit="gotoPage"/>
<rad:footer/>
