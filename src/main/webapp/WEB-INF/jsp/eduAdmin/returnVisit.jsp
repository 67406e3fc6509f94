<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="学员回访"/>
<c:set var="o" value="${outboundMember}"/>
<p>学员：<c:out value="${o.memberName}"/>（${o.memberID}） 班级：<c:out value="${o.className}"/>
<a href="${ctx}/classManager/view.do?op=studentInfo&outboundID=${o.outboundID}&memberID=${o.memberID}&classID=${o.classID}">修改记录</a></p>
<form action="${ctx}/classManager/operate.do" method="post"><input type="hidden" name="op" value="modifyOutBoundMember"/>
<input type="hidden" name="outboundID" value="${o.outboundID}"/><input type="hidden" name="memberID" value="${o.memberID}"/><input type="hidden" name="classID" value="${o.classID}"/>
<p>考试情况：<input name="exam" size="60" value="<c:out value='${o.exam}'/>"/></p>
<p>工作情况：<input name="work" size="60" value="<c:out value='${o.work}'/>"/></p>
<p>记忆特点：<input name="memory" size="60" value="<c:out value='${o.memory}'/>"/></p>
<p>学习情况：<input name="study" size="60" value="<c:out value='${o.study}'/>"/></p>
<p><input type="submit" value="保存学员跟踪表"/></p></form>
<h4>回访记录</h4>
<table border="1"><tr><th>日期</th><th>学习情况</th><th>个人要求</th><th>反馈</th><th>回访人</th></tr>
<c:forEach var="r" items="${records}"><tr><td><fmt:formatDate value="${r.operDate}" pattern="yyyy-MM-dd"/></td><td><c:out value="${r.study}"/></td><td><c:out value="${r.personalAsk}"/></td><td><c:out value="${r.feedback}"/></td><td>${r.operator}</td></tr></c:forEach>
</table>
<form action="${ctx}/classManager/operate.do" method="post"><input type="hidden" name="op" value="addOutBoundRecord"/>
<input type="hidden" name="outboundID" value="${o.outboundID}"/><input type="hidden" name="memberID" value="${o.memberID}"/><input type="hidden" name="classID" value="${o.classID}"/>
<p>学习情况：<input name="study" size="60"/></p><p>个人要求：<input name="personalAsk" size="60"/></p><p>反馈：<input name="feedback" size="60"/></p>
<p><input type="submit" value="添加回访记录"/></p></form>
<rad:footer/>
