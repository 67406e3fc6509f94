<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="班级学员"/>
<form name="listForm" action="${self}" method="post"><input type="hidden" name="op" value="studentView"/><input type="hidden" name="classID" value="<c:out value='${param.classID}'/>"/><input type="hidden" name="page" value="${currentPage}"/></form>
<table border="1"><tr><th>学号</th><th>会员编号</th><th>用户名</th><th>姓名</th><th>加入日期</th><th>操作</th></tr>
<c:forEach var="s" items="${studentList}">
<tr><td>${s.studentNo}</td><td>${s.memberID}</td><td><c:out value="${s.username}"/></td><td><c:out value="${s.realName}"/></td><td>${s.addTime}</td>
<td><c:set var="q" value="memberID=${s.memberID}&classID=${s.classID}"/>
<a href="${ctx}/classManager/view.do?op=returnVisitView&${q}">回访</a> <a href="${ctx}/classManager/view.do?op=changeClass&memberID=${s.memberID}">转班</a>
<a href="${ctx}/classManager/view.do?op=changeAddTime&${q}">加入日期</a> <a href="${ctx}/classManager/view.do?op=studentQuery&${q}">学习查询</a>
<a href="${ctx}/classMessage/view.do?op=addView&${q}">发消息</a> <a href="${ctx}/classMessage/view.do?op=beforeView&memberID=${s.memberID}">留言记录</a></td></tr>
</c:forEach></table>
<c:if test="${not empty resultSetCount}"><rad:page submit="gotoPage"/></c:if>
<rad:footer/>
