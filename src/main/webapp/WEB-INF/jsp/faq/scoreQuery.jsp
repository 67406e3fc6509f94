<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="评分查询"/>
<p>主问题 ${parentCount} 个，追问 ${continueCount} 个</p>
<form name="listForm" action="${ctx}/deptStat/view.do" method="post"><input type="hidden" name="op" value="scoreQuery"/><input type="hidden" name="page" value="${currentPage}"/>
<input type="hidden" name="sc_majorID" value="${majorID}"/><input type="hidden" name="sc_courseID" value="${courseID}"/><input type="hidden" name="isCreate" value="${isCreate}"/>
<input type="hidden" name="sc_startDate" value="${param.sc_startDate}"/><input type="hidden" name="sc_endDate" value="${param.sc_endDate}"/>
<input type="hidden" name="answerer" value="<c:out value='${answerer}'/>"/><input type="hidden" name="faqScore" value="<c:out value='${faqScore}'/>"/></form>
<table border="1"><tr><th>问题</th><th>分值</th><th>评语</th><th>提问时间</th><th>回答时间</th></tr>
<c:forEach var="f" items="${scoreQueryList}"><tr><td><a href="${ctx}/faq/view.do?op=viewFaq&faqID=${f.faqID}"><c:out value="${f.title}"/></a></td><td>${f.faqScore}</td><td><c:out value="${f.comment}"/></td>
<td><fmt:formatDate value="${f.createTime}" pattern="yyyy-MM-dd HH:mm"/></td><td><fmt:formatDate value="${f.answerTime}" pattern="yyyy-MM-dd HH:mm"/></td></tr></c:forEach></table>
<rad:page submit="gotoPage" size="20"/>
<rad:footer/>
