<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="班级信息"/>
<p>保存成功！</p>
<p>班级：<c:out value="${mc.className}"/>（${mc.classID}）</p><p>管理员：<c:out value="${mc.admin}"/> 显示的班主任：<c:out value="${mc.displayAdviser}"/></p>
<p>简介：<c:out value="${mc.introduction}"/></p>
<rad:footer/>
