<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="审核统计"/>
<p>专业：<c:out value="${majorName}"/> 课程：<c:out value="${courseName}"/> 主问题 ${parentNum} 个，追问 ${continueNum} 个</p>
<form name="listForm" action="${ctx}/deptStat/view.do" method="post"><input type="hidden" name="op" value="verifyCount"/><input type="hidden" name="page" value="${currentPage}"/>
<input type="hidden" name="vc_majorID" value="${majorID}"/><input type="hidden" name="vc_courseID" value="${courseID}"/>
<input type="hidden" name="vc_startDate" value="${param.vc_startDate}"/><input type="hidden" name="vc_endDate" value="${param.vc_endDate}"/></form>
<table border="1"><tr><th>审核人</th><th>主问题</th><th>追问</th><th>合计</th></tr>
<c:forEach var="f" items="${verifyCountList}"><tr><td><c:out value="${f.verifierName}"/></td><td>${f.parentCount}</td><td>${f.continueCount}</td><td>${f.allCount}</td></tr></c:forEach></table>
<rad:page submit="gotoPage" size="20"/>
<rad:footer/>
