<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="查看周刊"/>
<h4>${weekly.yearNo}年第${weekly.issue}期 <c:out value="${weekly.weeklyName}"/></h4>
<p>课程：<c:out value="${weekly.courseName}"/> 状态：${weekly.status == 1 ? '已发布' : '未发布'}</p>
<p><c:out value="${weekly.content}"/></p>
<rad:footer/>
