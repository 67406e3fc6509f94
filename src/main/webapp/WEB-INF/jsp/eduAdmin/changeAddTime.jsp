<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="修改加入日期"/>
<form action="${ctx}/classManager/operate.do" method="post"><input type="hidden" name="op" value="changeAddTime"/>
<input type="hidden" name="memberID" value="${student.memberID}"/><input type="hidden" name="classID" value="${student.classID}"/>
<p>学员：<c:out value="${student.realName}"/> 班级：<c:out value="${student.className}"/></p>
<p>加入日期（yyyy-MM-dd）：<rad:date dateInputID="addTime" value="${student.addTime}"/></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
