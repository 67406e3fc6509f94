<%@ include file="/WEB-INF/jsp/common.jspf" %><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>后台管理</title></head>
<frameset rows="50,*,30">
	<frame name="head" src="${ctx}/login/view.do?op=head"/>
	<frameset cols="200,*">
		<frame name="left" src="${ctx}/login/view.do?op=tempLeft"/>
		<frame name="main" src="${ctx}/login/view.do?op=right"/>
	</frameset>
	<frame name="bottom" src="${ctx}/login/view.do?op=bottom"/>
</frameset>
</html>
