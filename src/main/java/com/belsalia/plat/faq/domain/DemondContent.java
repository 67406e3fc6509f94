/*
 * Serializable bean that ties one piece of content to a study plan through demondID and to one of
 * its items through itemID, along with the operator who entered it.
 */
package com.belsalia.plat.faq.domain;

import java.io.Serializable;

/**
 * 学习计划的各项内容
 */
public class DemondContent implements Serializable
{
	/**
	 * Deserialization stays compatible only while this value is unchanged.
	 */
	private static final long serialVersionUID = 7176118017807405560L;
	/** 计划ID*/
	private String demondID;
	/** 项目ID*/
	private String itemID;
	/** 内容*/
	private String content;
	/** 操作人*/
	private String operator;

	public String getDemondID()
	{
		return demondID;
	}

	public void setDemondID(String demondID)
	{
		this.demondID = demondID;
	}

	public String getItemID()
	{
		return itemID;
	}

	public void setItemID(String itemID)
	{
		this.itemID = itemID;
	}

	public String getContent()
	{
		return content;
	}

	/**
	 * content is free text, and nothing here limits its length.
	 */
	public void setContent(String content)
	{
		this.content = content;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

}
