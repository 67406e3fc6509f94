<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学习计划"/>
<p><a href="${ctx}/faqStudyPlan/view.do?op=addView">添加学习计划</a></p>
<form action="${ctx}/faqStudyPlan/view.do" method="post"><input type="hidden" name="op" value="init"/>
专业<select name="majorID" onchange="this.form.submit()"><option value="">全部</option><c:forEach var="m" items="${majors}"><option value="${m.majorID}" ${m.majorID == majorID ? 'selected' : ''}><c:out value="${m.majorName}"/></option></c:forEach></select>
课程<select name="courseID" onchange="this.form.submit()"><option value="">全部</option><c:forEach var="co" items="${cList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select>
班级<select name="typeID" onchange="this.form.submit()"><option value="">全部</option><c:forEach var="cl" items="${csList}"><option value="${cl.courseID}" ${cl.courseID == typeID ? 'selected' : ''}><c:out value="${cl.shortName}"/></option></c:forEach></select>
阶段<select name="partID"><option value="">全部</option><c:forEach var="cp" items="${cpList}"><option value="${cp.partID}" ${cp.partID == partID ? 'selected' : ''}><c:out value="${cp.partName}"/></option></c:forEach></select>
<input type="submit" value="查询"/></form>
<table border="1"><tr><th>编号</th><th>标题</th><th>学员级别</th><th>默认</th><th>状态</th><th>操作</th></tr>
<c:forEach var="sd" items="${sdList}"><tr><td>${sd.demondID}</td><td><c:out value="${sd.title}"/></td><td>${sd.memberLevel}</td><td>${sd.isDefault ? '是' : '否'}</td><td>${sd.status}</td>
<td><a href="${ctx}/faqStudyPlan/view.do?op=show&demondID=${sd.demondID}">查看</a> <a href="${ctx}/faqStudyPlan/view.do?op=modifyView&demondID=${sd.demondID}">修改</a>
<a href="${ctx}/faqStudyPlan/view.do?op=copyView&demondID=${sd.demondID}">复制</a></td></tr></c:forEach>
</table>
<rad:footer/>
