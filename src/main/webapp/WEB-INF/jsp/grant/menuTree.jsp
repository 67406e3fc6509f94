<%@ include file="/WEB-INF/jsp/common.jspf" %><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>菜单</title></head><body>
<script type="text/xml" id="menuXml">${strXML}</script>
<ul id="menu"></ul>
<script type="text/javascript">
// 把 viewMenu 生成的 TreeNode 树显示为嵌套列表，叶子在 main 框架中打开
function build(node, ul) {
	for (var n = node.firstElementChild; n; n = n.nextElementSibling) {
		var li = document.createElement('li');
		if (n.getAttribute('Href')) {
			var a = document.createElement('a');
			a.href = n.getAttribute('Href'); a.target = 'main'; a.textContent = n.getAttribute('Title');
			li.appendChild(a);
		} else {
			li.appendChild(document.createTextNode(n.getAttribute('Title')));
			var sub = document.createElement('ul'); li.appendChild(sub); build(n, sub);
		}
		ul.appendChild(li);
	}
}
build(new DOMParser().parseFromString(document.getElementById('menuXml').textContent, 'text/xml').documentElement,
	document.getElementById('menu'));
</script>
</body></html>
