<%@ include file="/WEB-INF/jsp/common.jspf" %><c:redirect url="/pri/view.do?op=left"/>
