/*
 * Loads the Spring XML named by the first argument from the classpath; the beans it defines do the
 * work, and the shutdown hook closes the context when the JVM exits.
 */
package com.belsalia.plat.rad.transport;

import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 启动同步传输的一端：transport/central-server.xml（中心服务器）或 transport/branch-client.xml（分支客户端）。
 */
public class TransportStart {

	public static void main(String[] args) {
		AbstractApplicationContext context = new ClassPathXmlApplicationContext(args[0]);
		context.registerShutdownHook();
	}
}
