/*
 * Handles one header row of a multi-level table header. It reads the table that the enclosing
 * table tag stored in the page context, marks it as multi-header and records the deepest level
 * seen. It then turns its value string into header cells for this level. A title already in the
 * table's title map is not added again; instead the existing header grows its row span, so a title
 * repeated on a lower level spans down into it.
 */
package com.belsalia.plat.rad.tags.table.taglib;

import com.belsalia.plat.rad.tags.table.bean.ColumnHander;
import com.belsalia.plat.rad.tags.table.bean.HanderLevel;
import com.belsalia.plat.rad.tags.table.bean.Table;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.commons.lang.StringUtils;

public class ColumnHanderTag extends BodyTagSupport {
    private int level;
    private String value;
    private Table table;

    @Override
    public int doStartTag() throws JspException {
        table = (Table) pageContext.getAttribute("page_table");
        table.setMultiHander(true);
        HanderLevel level = new HanderLevel();
        level.setLevel(this.level);
        //获 取 最 大 层 次
        if (this.level > table.getMaxLevel()) {
            table.setMaxLevel(this.level);
        }
        // The value has the form "title,span|title,span". For example, "Name,1|Address,2" gives
        // Name spanning one column and Address spanning two. A missing span stays 0, and a
        // non-numeric span makes parseInt throw NumberFormatException.
        String[] cells = StringUtils.split(value, "|");
        String[] cell = null;
        ColumnHander hander = null;
        //分析连接属性
        for (int i = 0; i < cells.length; i++) {
            String[] arrays = StringUtils.split(cells[i], ",");
            String title = "";
            int span = 0;
            if (arrays.length >= 1 && StringUtils.isNotEmpty(arrays[0])) {
                title = arrays[0];
            }
            if (arrays.length >= 2 && StringUtils.isNotEmpty(arrays[1])) {
                span = Integer.parseInt(arrays[1]);
            }
            // Entries with an empty title are skipped.
            if (StringUtils.isNotEmpty(title)) {
                hander = (ColumnHander) table.getColumnHanderMap().get(title);
                if (hander == null) {
                    //表头
                    hander = new ColumnHander();
                    hander.setTitle(title);
                    hander.setColSpan(span);
                    level.addColumnHander(hander);
                    //保存
                    table.getColumnHanderMap().put(title, hander);
                } else {
                    hander.addRowSpan();
                }
            }
        }
        //加入层次
        table.addLevel(level);
        return SKIP_BODY;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
