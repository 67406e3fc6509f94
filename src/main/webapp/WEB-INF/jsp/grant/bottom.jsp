<%@ include file="/WEB-INF/jsp/common.jspf" %><!DOCTYPE html>
<html><head><meta charset="UTF-8"></head><body>教育平台</body></html>
