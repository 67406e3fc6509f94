package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

/**
 * 学员答题
 */
public class MemberPaperQuestion implements Serializable
{
	/**
	 * Declares no other fields, so instances serialize with no data of their own.
	 */
	private static final long serialVersionUID = 7371119327495587638L;

}
