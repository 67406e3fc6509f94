package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

/**
 * 课程进度
 */
public class CourseProgress implements Serializable
{
	/**
	 * No fields are declared, so every instance serializes with empty state.
	 */
	private static final long serialVersionUID = 2816571738509416618L;

}
