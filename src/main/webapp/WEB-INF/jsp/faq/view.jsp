<%@ include file="/WEB-INF/jsp/common.jspf" %><rad:header title="查看答疑"/>
<c:set var="o" value="${ctx}/faq/operate.do"/>
<p>专业：<c:out value="${faq.majorName}"/> 课程：<c:out value="${faq.courseName}"/> 章节：<c:out value="${faq.chapterName}"/> 种类：<c:out value="${faq.categroyName}"/></p>
<p>提问人：<c:out value="${faq.askerName}"/> 提问时间：<fmt:formatDate value="${faq.createTime}" pattern="yyyy-MM-dd HH:mm"/>
期限：<fmt:formatDate value="${faq.expireDate}" pattern="yyyy-MM-dd HH:mm"/> 点击：${faq.hit}</p>
<h4><c:out value="${faq.title}"/><c:if test="${faq.essential == 1}">（精华）</c:if><c:if test="${faq.hasLocked == 1}">（已锁定）</c:if></h4>
<p><c:out value="${faq.content}"/></p>
<c:if test="${not empty ques}"><p>相关试题：<c:out value="${ques.content}"/> 答案：<c:out value="${ques.answerKey}"/></p></c:if>
<p>答案：<c:out value="${faq.answer}"/>（<c:out value="${faq.teacherName}"/> <fmt:formatDate value="${faq.answerTime}" pattern="yyyy-MM-dd HH:mm"/>）</p>
<c:if test="${not empty continueFaq}"><h4>追问：<c:out value="${continueFaq.title}"/></h4><p><c:out value="${continueFaq.content}"/></p>
<p>答案：<c:out value="${continueFaq.answer}"/></p></c:if>
<c:set var="target" value="${empty continueFaq ? faq : continueFaq}"/>
<p><a href="${ctx}/faq/view.do?op=viewRelatedFaq&faqID=${target.faqID}&faqStatus=${target.faqStatus}">追问列表</a> <a href="${ctx}/faq/view.do?op=edit&faqID=${target.faqID}">编辑问题</a>
<a href="${o}?op=toEssential&faqID=${target.faqID}">设为精华</a> <a href="${o}?op=toLock&faqID=${target.faqID}">锁定</a> <a href="${o}?op=toUnLock&faqID=${target.faqID}">解锁</a>
<a href="${o}?op=toCustomerService&faqID=${target.faqID}">转客服</a> <a href="${o}?op=toSupport&faqID=${target.faqID}">转技术支持</a> <a href="${o}?op=toTeach&faqID=${target.faqID}">转教学答疑</a></p>
<form action="${o}" method="post"><input type="hidden" name="op" value="saveAnswer"/><input type="hidden" name="faqID" value="${target.faqID}"/>
<p>回答：<textarea name="content" rows="6" cols="70"><c:out value="${target.answer}"/></textarea></p>
<p>关键字：<input name="keyword" value="<c:out value='${target.keywords}'/>"/>
<label><input type="checkbox" name="isPrivate" value="1" ${target.isPrivate == 1 ? 'checked' : ''}/>不公开</label>
<label><input type="checkbox" name="isLock" value="1"/>锁定</label> <input type="submit" value="提交回答"/></p></form>
<rad:footer/>
