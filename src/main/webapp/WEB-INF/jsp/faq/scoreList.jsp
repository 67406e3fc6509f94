<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="评分统计"/>
<p>日期：${startDate} 至 ${endDate} 老师：<c:out value="${answerer}"/></p>
<table border="1"><tr><th>老师</th><th>分值</th><th>次数</th></tr>
<c:forEach var="f" items="${scoreList}"><tr><td><c:out value="${f.teacherName}"/></td><td>${f.faqScore}</td><td>${f.allCount}</td></tr></c:forEach></table>
<rad:footer/>
