/*
 * Builds a select list from a list of group details. When disabled equals "disabled", it writes
 * only the escaped name of the matching option as plain text. In select mode it writes the id and
 * any non-empty style, class and width. It then writes a leading option from firstValue and
 * firstText, and one option per detail, marked selected when its value equals selectValue. The
 * no-argument constructor creates its own builder and getHtml returns that builder's text; groups
 * must be set before createHtml.
 */
package com.belsalia.plat.rad.tags.table.html;

import com.belsalia.plat.groupCode.domain.GroupDetail;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class GroupHtml {

	private HtmlBuilder builder;
	private List<GroupDetail> groups;
	private String firstText;
	private String firstValue;
	private String id;
	private String selectValue;
	private String style;
	private String styleClass;
	private String width;
	private String disabled;
	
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

	public GroupHtml() {
		super();
		builder = new HtmlBuilder();
	}

	public GroupHtml(HtmlBuilder builder) {
		super();
		this.builder = builder;
	}

	/**
	 * In disabled mode nothing is written when selectValue is null or no option value matches it,
	 * and only the first match is written.
	 */
	public void createHtml() {
		if("disabled".equals(disabled)){
			for(GroupDetail gd : groups){
				if(selectValue != null && gd.getOptionValue().equals(selectValue)){
					builder.append(StringEscapeUtils.escapeHtml(gd.getOptionName()));
					break;
				}
			}
			return;
		}

		builder.select();
		builder.id(id);
		if(StringUtils.isNotEmpty(style))
			builder.style(style);
		if(StringUtils.isNotEmpty(styleClass))
			builder.styleClass(styleClass);
		if(StringUtils.isNotEmpty(width))
			builder.width(width);
		builder.close();
		builder.option();
		// A null first value or first text is replaced by an empty string and stored back into the
		// field, so later getters also return "".
		if(firstValue == null)
			firstValue = "";
		builder.value(firstValue);
		// The leading option is selected when selectValue is set and inGroups finds no detail
		// whose option ID equals it. The per-option test below compares option values instead of
		// IDs.
		if( selectValue != null && !inGroups())
			builder.selected();	
		builder.close();
		if(firstText == null)
			firstText = "";
		builder.append(firstText);
		builder.optionEnd();
		builder.append("\n");
		for (GroupDetail groupDetail : groups) {
			
			builder.option();
			builder.value(groupDetail.getOptionValue());
			if(selectValue != null && groupDetail.getOptionValue().equals(selectValue))
				builder.selected();
			builder.close();
			// Option names are HTML-escaped; option values and firstText are appended exactly as
			// given.
			builder.append(StringEscapeUtils.escapeHtml(groupDetail.getOptionName()));
			builder.optionEnd();
			builder.append("\n");
		}
		builder.selectEnd();
	}

	public String getHtml() {
		return builder.toString();
	}

	public List<GroupDetail> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupDetail> groups) {
		this.groups = groups;
	}

	/**
	 * Linear scan that stops at the first match. It calls equals on selectValue, so it relies on
	 * its only caller checking that value for null first.
	 */
	private boolean inGroups(){
		boolean flag = false;
		for(GroupDetail groupDetail : groups){
			if(selectValue.equals(groupDetail.getOptionID())){
				flag = true;
				break;
			}
		}
		return flag;
	}
	public HtmlBuilder getBuilder() {
		return builder;
	}

	public void setBuilder(HtmlBuilder builder) {
		this.builder = builder;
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSelectValue() {
		return selectValue;
	}

	public void setSelectValue(String selectValue) {
		this.selectValue = selectValue;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

}
