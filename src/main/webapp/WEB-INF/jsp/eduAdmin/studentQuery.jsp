<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学员学习查询"/>
<p>学员编号：${memberID} 班级：${classID}</p>
<form action="${ctx}/classManager/operate.do" method="post"><input type="hidden" name="op" value="generateReport"/>
<input type="hidden" name="memberID" value="${memberID}"/><input type="hidden" name="classID" value="${classID}"/>
<p>课程：<select name="courseID"><c:forEach var="co" items="${cList}"><option value="${co.courseID}" ${co.courseID == courseID ? 'selected' : ''}><c:out value="${co.courseName}"/></option></c:forEach></select></p>
<p>开始日期：<rad:date dateInputID="startTime"/> 结束日期：<rad:date dateInputID="endTime"/> 年度：<input name="yearNo" size="5"/></p>
<p><input type="submit" value="生成过程性报告"/></p></form>
<rad:footer/>
