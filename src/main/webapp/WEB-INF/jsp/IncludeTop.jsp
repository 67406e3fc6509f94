<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<html><head><meta charset="UTF-8"><title><c:out value="${title}"/></title>
<script type="text/javascript">function gotoPage(n){var f=document.forms['listForm'];f.page.value=n;f.submit();}</script>
</head><body><h3><c:out value="${title}"/></h3>
