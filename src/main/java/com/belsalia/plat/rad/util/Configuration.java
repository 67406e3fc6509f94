/*
 * Holds the web root path as one mutable property, null until set.
 */
package com.belsalia.plat.rad.util;

/**
 * Desc : 配置文件javaBean<br/>
 */
public class Configuration {
	
	/**网站根路径*/
	private String webRoot = null;

	public String getWebRoot() {
		return webRoot;
	}

	public void setWebRoot(String webRoot) {
		this.webRoot = webRoot;
	}
	
}
