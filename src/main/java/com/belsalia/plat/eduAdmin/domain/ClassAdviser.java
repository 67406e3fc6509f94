/*
 * Serializable pair of a class ID and an admin ID, a plain value holder linking one administrator
 * to one class.
 */
package com.belsalia.plat.eduAdmin.domain;

import java.io.Serializable;

public class ClassAdviser implements Serializable {
	private static final long serialVersionUID = -1537302473397484221L;
	
	private String classID;
	private String adminID;

	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}

	public String getAdminID() {
		return adminID;
	}

	public void setAdminID(String adminID) {
		this.adminID = adminID;
	}
	
}
