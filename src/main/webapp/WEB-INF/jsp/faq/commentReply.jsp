<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="回复评分"/>
<p>问题：<c:out value="${comment.title}"/> 评分：${comment.faqScore}</p><p>评语：<c:out value="${comment.comment}"/></p>
<form action="${ctx}/comment/operate.do" method="post"><input type="hidden" name="op" value="reply"/>
<input type="hidden" name="faqID" value="${comment.faqID}"/><input type="hidden" name="memberID" value="${comment.memberID}"/>
<p>回复：<textarea name="reply" rows="4" cols="60"><c:out value="${comment.reply}"/></textarea></p>
<p><label><input type="checkbox" name="showReply" value="1" ${comment.showReply == 1 ? 'checked' : ''}/>向学员显示</label> <input type="submit" value="回复"/></p></form>
<rad:footer/>
