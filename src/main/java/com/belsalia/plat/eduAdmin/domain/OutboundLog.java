/*
 * Holds one change entry for a tracking table: the table's outboundID, the operator, this entry's
 * own outboundLogID and the change date as a java.sql.Date. It is a serializable bean of plain
 * accessors with no validation or formatting.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;
import java.sql.Date;

/**
 * 记录跟踪表的更改记录模型
 * 
 * 
 *
 */
public class OutboundLog implements Serializable
{
	private static final long serialVersionUID = 466262253343650530L;
	/** 跟踪表的ID*/	
	private String outboundID;
	/** 操作人*/	
	private String operator;
	/** 跟踪表的更改记录ID*/	
	private String outboundLogID;
	/** 更改的时间*/
	private Date operDate;
		
	/**
	 * 返回时间
	 * 
	 * @return 时间
	 */
	public Date getOperDate()
	{
		// Returns the stored java.sql.Date itself, which is mutable, so changes a caller makes to
		// it show up here.
		return operDate;
	}

	/**
	 * 设置时间
	 * 
	 * @param operDate 时间
	 */
	public void setOperDate(Date operDate)
	{
		this.operDate = operDate;
	}

	public String getOutboundID()
	{
		return outboundID;
	}

	public void setOutboundID(String outboundID)
	{
		this.outboundID = outboundID;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public String getOutboundLogID()
	{
		return outboundLogID;
	}

	public void setOutboundLogID(String outboundLogID)
	{
		this.outboundLogID = outboundLogID;
	}	
	
	
}
