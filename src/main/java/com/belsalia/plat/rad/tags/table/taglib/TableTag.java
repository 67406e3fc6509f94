/*
 * Top-level table tag. doStartTag checks the submit type, builds a Table from the evaluated
 * attributes and stores it in the page context as "page_table". While the body runs, nested row,
 * header and column tags read it there and add their settings. doEndTag then loads the data list
 * named by items from the chosen scope, adds it to the table as rows and prints the rendered HTML.
 * Rows and output are produced only after the whole body has configured the table.
 */
package com.belsalia.plat.rad.tags.table.taglib;

import com.belsalia.plat.rad.tags.table.Utils.TableUtil;
import com.belsalia.plat.rad.tags.table.bean.Table;
import com.belsalia.plat.rad.tags.table.exception.TableException;
import com.belsalia.plat.rad.tags.table.html.TableHtml;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class TableTag extends AbstractTag {

    private static final long serialVersionUID = -8393065573617487834L;

    private static final Logger logger = Logger.getLogger(TableTag.class);

    /**
     * Holds the list looked up in doEndTag; it stays on the instance and getDataList returns it.
     */
    private List dataList;

    /**
     * The attribute name under which the data list is stored in the chosen scope.
     */
    private String items;

    /**
     * The constructor sets this to "request". The values "page", "request" and "session" are
     * recognized; any other value falls back to the request.
     */
    private String scope;

    /**
     * Fully qualified class name of each data item, evaluated and passed to the table.
     */
    private String beanType = "java.util.HashMap";

    private String style;

    private String styleClass;

    /**
     * Only an evaluated value of "yes" turns sorting on. The default and any other value map to
     * "disable_sort".
     */
    private String sortable = "disable_sort";

    /**
     * Only "true" enables submission. The default and all other values give "disable_submit",
     * which the column renderers treat as read-only for every cell.
     */
    private String isSubmit = "disable_submit";

    /**
     * Must evaluate to "auto" or "manual". An empty result passes the check and is stored as it
     * is.
     */
    private String submitType = "manual";

    /**
     * Created in each doStartTag and read again in doEndTag, so the two calls share it through
     * this field.
     */
    private Table table;

    private String width;

    private String title;

    private String border;

    private String action;

    private String formId;

    private String formMethod;

    public TableTag() {
        super();
        this.scope = "request";
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getFormMethod() {
        return formMethod;
    }

    public void setFormMethod(String formMethod) {
        this.formMethod = formMethod;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBorder() {
        return border;
    }

    public void setBorder(String border) {
        this.border = border;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }



    //开始标签(构造table)

    public int doStartTag() {
        if (logger.isDebugEnabled()) {
            logger.debug("doStartTag() - start");
        }
        String submitTypeStr = TableUtil.evaluateExpressionAsString("submitType", submitType, this, pageContext);
        // Checked before anything is built, so an invalid value fails the tag before any table is
        // published. The comparison is case-sensitive, so "Auto" is rejected. TableException is
        // thrown without a throws clause, so it must be unchecked.
        if (StringUtils.isNotEmpty(submitTypeStr) && !submitTypeStr.equals("manual") && !submitTypeStr.equals("auto")) {
            throw new TableException("submit type must 'auto' or 'manual'");
        }

        table = new Table();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        table.setContextPath(request.getContextPath());


        // A missing or empty id or name falls back to the same fixed default.
        if (getId() != null && StringUtils.isNotEmpty(this.getId())) {
            table.setId(this.getId());
        } else {
            table.setId("belsaliaTable");
        }
        if (getName() != null && StringUtils.isNotEmpty(this.getName())) {
            table.setName(this.getName());
        } else {
            table.setName("belsaliaTable");
        }

        table.setStyle(TableUtil.evaluateExpressionAsString("style", style, this, pageContext));
        table.setStyleClass(TableUtil.evaluateExpressionAsString("styleClass", styleClass, this, pageContext));
        // evaluateExpressionAsString must return non-null here and for isSubmit, because equals is
        // called on the result.
        if (TableUtil.evaluateExpressionAsString("sortable", sortable, this, pageContext).equals("yes")) {
            table.setSortable("enable_sort");
        } else {
            table.setSortable("disable_sort");
        }
        if (TableUtil.evaluateExpressionAsString("isSubmit", isSubmit, this, pageContext).equals("true")) {
            table.setIsSubmit("enable_submit");
        } else {
            table.setIsSubmit("disable_submit");
        }
        table.setSubmitType(submitTypeStr);
        table.setBeanType(TableUtil.evaluateExpressionAsString("beanType", beanType, this, pageContext));
        table.setWidth(TableUtil.evaluateExpressionAsString("width", width, this, pageContext));
        table.setTitle(TableUtil.evaluateExpressionAsString("title", title, this, pageContext));
        table.setBorder(TableUtil.evaluateExpressionAsString("border", border, this, pageContext));
        table.setAction(TableUtil.evaluateExpressionAsString("action", action, this, pageContext));
        // formId and formMethod are copied as given, without expression evaluation, unlike most
        // other attributes.
        table.setFormId(formId);
        table.setFormMethod(formMethod);

        // Nested tags read the table back from this page attribute, so their key must match this
        // one.
        pageContext.setAttribute("page_table", table);
        if (logger.isDebugEnabled()) {
            logger.debug("doStartTag() - end");
        }
        // EVAL_BODY_INCLUDE lets the nested tags run and configure the table before doEndTag is
        // called.
        return EVAL_BODY_INCLUDE;
    }
      /**
       * Returning SKIP_BODY ends body processing after a single pass.
       */
      public int doAfterBody()  throws javax.servlet.jsp.JspException{
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        // If no list is found, getData throws NullPointerException and nothing is printed for this
        // table.
        dataList = this.getData();
        TableUtil.addRows(this.table, dataList);
        TableHtml html = new TableHtml(this.table);
        try {
            pageContext.getOut().println(html.getHtml());
        } catch (IOException e) {
            logger.error(e);
            e.printStackTrace();
        }
        // The rest of the page is then processed as usual.
        return EVAL_PAGE;
    }


    private List getData() {
        // scope is compared with equals, so it must not be null; the constructor gives it
        // "request".
        if (scope.equals("page")) {
            dataList = (List) pageContext.getAttribute(items);
        } else if (scope.equals("request")) {
            dataList = (List) pageContext.getRequest().getAttribute(items);
        } else if (scope.equals("session")) {
            dataList = (List) pageContext.getSession().getAttribute(items);
        } else {
            dataList = (List) pageContext.getRequest().getAttribute(items);
        }

        // Only null fails; an empty list is returned as it is.
        if (dataList != null) {
            return dataList;
        } else {
            throw new NullPointerException("data is null,you must set data and  use 'items' mark to" +
                    "  data in context and " +
                    "use 'scope' set data's scope!");
        }
    }

    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getBeanType() {
        return beanType;
    }

    public void setBeanType(String beanType) {
        this.beanType = beanType;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getStyleClass() {
        return styleClass;
    }

    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    public String getSortable() {
        return sortable;
    }

    public void setSortable(String sortable) {
        this.sortable = sortable;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getSubmitType() {
        return submitType;
    }

    public void setSubmitType(String submitType) {
        this.submitType = submitType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
