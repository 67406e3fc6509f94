/*
 * Collects row-level settings for the enclosing table. Each attribute is evaluated as an
 * expression against the page context and stored in a new RowProperty, which is then set on the
 * table. The table tag must already have stored the table in the page context under "page_table",
 * so this tag has to appear inside that tag's body. This tag's own body is then included normally.
 */
package com.belsalia.plat.rad.tags.table.taglib;

import com.belsalia.plat.rad.tags.table.Utils.RowUtil;
import com.belsalia.plat.rad.tags.table.bean.RowProperty;
import com.belsalia.plat.rad.tags.table.bean.Table;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class RowTag extends AbstractTag {

    private static final Logger logger = Logger.getLogger(RowTag.class);

    private static final long serialVersionUID = 1817076114552123051L;

    private String highlightClass;

    /**
     * Defaults to "false", so highlighting stays off unless the page sets it.
     */
    private String highlightRow = "false";

    private String onclick;

    private String onmouseout;

    private String onmouseover;

    private String style;

    private String styleClass;

    /**
     * Defaults to "true" and is passed on only when non-empty.
     */
    private String interlace = "true";

    public RowTag() {
        super();
    }

    /**
     * customTag: row生成Table的行级别属性控制
     *
     */
    public int doStartTag() {
        if (logger.isDebugEnabled()) {
            logger.debug("doStartTag() - start");
        }
        RowProperty row = new RowProperty();

        row.setHighlightClass(RowUtil.evaluateExpressionAsString("highlightClass", highlightClass, this, pageContext));
        // With this guard, an explicitly empty value leaves the RowProperty's highlightRow unset
        // instead of overwriting it.
        if (StringUtils.isNotEmpty(highlightRow)) {
            row.setHighlightRow(RowUtil.evaluateExpressionAsString("highlightRow", highlightRow, this, pageContext));
        }
        row.setOnclick(RowUtil.evaluateExpressionAsString("onclick", onclick, this, pageContext));
        row.setOnmouseout(RowUtil.evaluateExpressionAsString("onmouseout", onmouseout, this, pageContext));
        row.setOnmouseover(RowUtil.evaluateExpressionAsString("onmouseover", onmouseover, this, pageContext));
        row.setStyle(RowUtil.evaluateExpressionAsString("style", style, this, pageContext));
        row.setStyleClass(RowUtil.evaluateExpressionAsString("styleClass", styleClass, this, pageContext));

        if (StringUtils.isNotEmpty(interlace)) {
            row.setInterlace(RowUtil.evaluateExpressionAsString("interlace", interlace, this, pageContext));
        }

        // A row tag without an id gets a fixed default id, so the RowProperty always has one.
        if (getId() != null && StringUtils.isNotEmpty(this.getId())) {
            row.setId(this.getId());
        } else {
            row.setId("belsaliaTr");
        }

        // If no table is in the page context, the next call fails with NullPointerException.
        Table table = (Table) pageContext.getAttribute("page_table");
        table.setRowProperty(row);
        if (logger.isDebugEnabled()) {
            logger.debug("doStartTag() - end");
        }
        // The body is evaluated straight into the current output, without buffering.
        return EVAL_BODY_INCLUDE;
    }

    public String getHighlightClass() {
        return highlightClass;
    }

    public void setHighlightClass(String highlightClass) {
        this.highlightClass = highlightClass;
    }

    public String getHighlightRow() {
        return highlightRow;
    }

    public void setHighlightRow(String highlightRow) {
        this.highlightRow = highlightRow;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getOnmouseout() {
        return onmouseout;
    }

    public void setOnmouseout(String onmouseout) {
        this.onmouseout = onmouseout;
    }

    public String getOnmouseover() {
        return onmouseover;
    }

    public void setOnmouseover(String onmouseover) {
        this.onmouseover = onmouseover;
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

    public String getInterlace() {
        return interlace;
    }

    public void setInterlace(String interlace) {
        this.interlace = interlace;
    }

}
