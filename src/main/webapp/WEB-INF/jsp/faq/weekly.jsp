<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="重点知识周刊"/>
<p><a href="${ctx}/weekly/view.do?op=addView">添加周刊</a></p>
<form name="listForm" action="${ctx}/weekly/view.do" method="post"><input type="hidden" name="op" value="init"/><input type="hidden" name="page" value="${currentPage}"/>
<c:set var="fcList" value="${courseList}"/><%@ include file="majorCourse.jspf" %>
关键字<input name="keyword" value="<c:out value='${keyword}'/>"/> <input type="submit" value="查询" onclick="this.form.page.value=1"/>
<input type="submit" value="按关键字搜索全部" onclick="this.form.op.value='search'"/></form>
<table border="1"><tr><th>年度</th><th>期号</th><th>名称</th><th>课程</th><th>状态</th><th>操作</th></tr>
<c:forEach var="w" items="${list}"><tr><td>${w.yearNo}</td><td>${w.issue}</td><td><c:out value="${w.weeklyName}"/></td><td><c:out value="${w.courseName}"/></td><td>${w.status == 1 ? '已发布' : '未发布'}</td>
<td><a href="${ctx}/weekly/view.do?op=view&id=${w.weeklyID}">查看</a> <a href="${ctx}/weekly/view.do?op=modifyView&id=${w.weeklyID}">修改</a>
<a href="${ctx}/weekly/operate.do?op=del&id=${w.weeklyID}" onclick="return confirm('确定删除？')">删除</a>
<a href="${ctx}/weekly/operate.do?op=create&yearNo=${w.yearNo}&issue=${w.issue}">发布本期</a></td></tr></c:forEach>
</table>
<c:if test="${not empty resultSetCount}"><rad:page submit="gotoPage"/></c:if>
<rad:footer/>
