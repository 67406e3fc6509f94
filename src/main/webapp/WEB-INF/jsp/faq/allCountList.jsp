<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="答疑总量统计"/>
<p>专业：<c:out value="${majorName}"/> 课程：<c:out value="${courseName}"/> 日期：${startDate} 至 ${endDate}（${isCreate == '1' ? '按提问日期' : '按回答日期'}）</p>
<table border="1"><tr><th>老师</th><th>主问题按期</th><th>主问题超期</th><th>追问按期</th><th>追问超期</th><th>合计</th></tr>
<c:forEach var="f" items="${faqCountList}"><tr><td><c:out value="${f.teacherName}"/></td><td>${f.pzCount}</td><td>${f.pjCount}</td><td>${f.szCount}</td><td>${f.sjCount}</td><td>${f.allCount}</td></tr></c:forEach>
<tr><th>合计</th><td>${pzAllNum}</td><td>${pjAllNum}</td><td>${szAllNum}</td><td>${sjAllNum}</td><td>${allFaqNumbers}</td></tr></table>
<rad:footer/>
