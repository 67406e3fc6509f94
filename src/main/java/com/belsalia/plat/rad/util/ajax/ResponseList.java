/*
 * getTotalResults returns size() as a long, so it always equals the number of items in the list.
 */
package com.belsalia.plat.rad.util.ajax;

import java.util.ArrayList;

/**
 * 带总记录数的结果列表，StandardOutput 输出为 {"rsp":{"totalResults":n,"items":[...]}}
 */
public class ResponseList<E> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	public ResponseList(int initialCapacity) {
		super(initialCapacity);
	}

	public long getTotalResults() {
		return size();
	}
}
