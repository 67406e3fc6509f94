<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="添加聊天"/>
<form action="${ctx}/classManager/operate.do" method="post"><input type="hidden" name="op" value="addChat"/>
<p>名称：<input name="chatName"/> 机器人：<input name="robot"/></p>
<p>标题：<input name="title" size="50"/></p>
<p>简介：<textarea name="introduction" rows="3" cols="50"></textarea></p>
<p>主持人：<input name="admin"/></p>
<p>开始：<rad:date dateInputID="startDate"/> <input name="startHour" size="2" value="09"/>时 <input name="startMinute" size="2" value="00"/>分</p>
<p>结束：<rad:date dateInputID="endDate"/> <input name="endHour" size="2" value="10"/>时 <input name="endMinute" size="2" value="00"/>分</p>
<p>班级编号（逗号分隔）：<input name="classes" size="50"/></p>
<p><input type="submit" value="保存"/></p></form>
<rad:footer/>
