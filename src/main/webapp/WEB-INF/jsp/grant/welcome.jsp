<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="欢迎"/>
<p>欢迎使用教育平台后台管理系统，请从左侧菜单选择功能。</p>
<rad:footer/>
