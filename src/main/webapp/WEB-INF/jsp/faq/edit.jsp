<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="编辑问题"/>
<form action="${ctx}/faq/operate.do" method="post"><input type="hidden" name="op" value="saveFaq"/><input type="hidden" name="faqID" value="${faq.faqID}"/>
<p>标题：<input name="title" size="60" value="<c:out value='${faq.title}'/>"/></p>
<p>问题：<textarea name="content" rows="6" cols="70"><c:out value="${faq.content}"/></textarea></p>
<p><label><input type="checkbox" name="isPrivate" value="1" ${faq.isPrivate == 1 ? 'checked' : ''}/>不公开</label> <input type="submit" value="保存"/>
<a href="${ctx}/faq/view.do?op=viewFaq&faqID=${faq.faqID}&faqStatus=${faq.faqStatus}">查看</a></p></form>
<rad:footer/>
