<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="修改学习平均时长"/>
<form action="${ctx}/avStudyTime/operate.do" method="post"><input type="hidden" name="op" value="update"/>
<input type="hidden" name="averageID" value="<c:out value='${averageID}'/>"/><input type="hidden" name="courseEntity" value="<c:out value='${courseEntity}'/>"/>
<p>课程：<c:out value="${courseName}"/></p>
<p>平均时长（分钟）：<input name="averageMinute" value="${courseStudyAverage.averageMinute}"/></p>
<fmt:formatDate var="statDate" value="${courseStudyAverage.statDate}" pattern="yyyy-MM-dd"/>
<p>统计日期（yyyy-MM-dd）：<rad:date dateInputID="statDate" value="${statDate}"/></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
