<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="答疑数量"/>
<p>专业：<c:out value="${majorName}"/> 课程：<c:out value="${courseName}"/> 老师：<c:out value="${answerer}"/> 日期：${startDate} 至 ${endDate}</p>
<p>已评分的主问题 ${parentCount} 个，追问 ${continueCount} 个</p>
<rad:footer/>
