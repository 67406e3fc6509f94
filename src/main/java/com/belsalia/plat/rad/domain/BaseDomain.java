/*
 * Holds the two paging values as nullable Integers with plain accessors; nothing checks their
 * range, so a negative start or count passes through unchanged.
 */
package com.belsalia.plat.rad.domain;

/**
 * 代码生成器（genajax）生成的数据对象的基类：分页查询 get[Domain]List 的 LIMIT 参数，
 * rowNumStart 为起始行（从 0 开始），rowNumEnd 为行数。
 */
public class BaseDomain {

	private Integer rowNumStart;

	private Integer rowNumEnd;

	public Integer getRowNumStart() {
		return rowNumStart;
	}

	public void setRowNumStart(Integer rowNumStart) {
		this.rowNumStart = rowNumStart;
	}

	public Integer getRowNumEnd() {
		return rowNumEnd;
	}

	public void setRowNumEnd(Integer rowNumEnd) {
		this.rowNumEnd = rowNumEnd;
	}
}
