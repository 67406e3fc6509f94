/*
 * Emits a group-code dropdown. It gets the groupCodeFacade bean by name and fetches the option
 * list for groupID. When selfOut is "false", it passes the list to the column header that an
 * enclosing tag is building, for the cell renderer to use later. Otherwise it builds the select
 * HTML itself and prints it straight to the page. In both modes, firstText and firstValue set up
 * the leading placeholder option.
 */
package com.belsalia.plat.rad.tags.table.taglib;

import com.belsalia.plat.groupCode.facade.GroupCodeFacade;
import com.belsalia.plat.rad.tags.SpringProxyTagSupport;
import com.belsalia.plat.rad.tags.table.bean.ColumnHander;
import com.belsalia.plat.rad.tags.table.html.GroupHtml;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GroupTag extends SpringProxyTagSupport {

    private String groupID;

    private String firstText;

    private String firstValue;

    private String width;

    private String styleClass;

    private String style;

    private String id;

    /**
     * Only the exact string "false" selects column mode. Null, empty or any other value prints the
     * select directly.
     */
    private String selfOut;

    /**
     * The value to preselect; it is used only when the select is printed directly.
     */
    private String selectValue;
    /**
     * Passed to the generated select only in direct mode.
     */
    private String disabled;

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    private static final Log logger = LogFactory.getLog(GroupTag.class);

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

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int doStartTag() throws JspException {
        GroupCodeFacade groupFacade = (GroupCodeFacade) this.getBean("groupCodeFacade");
        List list = groupFacade.getCodeListByGroupID(groupID);
        if (StringUtils.isNotEmpty(selfOut) && selfOut.equals("false")) {
            // In column mode an enclosing tag must already have stored the header under
            // "current_columnHander" in the page context, because the list goes into that header's
            // column property.
            ColumnHander hander = (ColumnHander) this.pageContext.getAttribute("current_columnHander");
            hander.getColumnProperty().setGroups(list);
            // A missing or empty first text or first value is stored as "" rather than null.
            if (StringUtils.isNotEmpty(firstText)) {
                hander.getColumnProperty().setFirstText(firstText);
            } else {
                hander.getColumnProperty().setFirstText("");
            }
            if (StringUtils.isNotEmpty(firstValue)) {
                hander.getColumnProperty().setFirstValue(firstValue);
            } else {
                hander.getColumnProperty().setFirstValue("");
            }
        } else {
            // Direct mode copies the tag attributes onto a new GroupHtml and prints its output
            // followed by a line separator.
            GroupHtml groupHtml = new GroupHtml();
            groupHtml.setGroups(list);
            groupHtml.setId(this.id);
            groupHtml.setFirstText(this.firstText);
            groupHtml.setFirstValue(this.firstValue);
            groupHtml.setSelectValue(this.selectValue);
            groupHtml.setStyle(this.style);
            groupHtml.setStyleClass(this.styleClass);
            groupHtml.setWidth(this.width);
            groupHtml.setDisabled(this.disabled);
            groupHtml.createHtml();
            try {
                pageContext.getOut().println(groupHtml.getHtml());
            } catch (IOException e) {
                e.printStackTrace();
                logger.error(e);
            }
        }

        // The body is skipped in both modes.
        return SKIP_BODY;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSelfOut() {
        return selfOut;
    }

    public void setSelfOut(String selfOut) {
        this.selfOut = selfOut;
    }

    public String getSelectValue() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }
}
