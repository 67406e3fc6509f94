/*
 * Starts the application once per JVM in a static initializer: a mock servlet context rooted at
 * src/main/webapp, the Spring context built from every *-spring-config.xml, a JdbcTemplate on its
 * dataSource bean, and one Struts module config merged from every *-struts-config.xml. Tests then
 * build mock requests, optionally with an admin in the session, run the Spring action bean
 * registered under a path with that path's mapping, and compare the returned forward with the path
 * configured for a forward name. All four fields are static and shared by every subclass.
 */
package com.belsalia.plat;

import java.io.File;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

import com.belsalia.plat.rad.util.AuthenticationMap;

/**
 * The program's own wiring for tests: the Spring XML of every module, the struts configs and the
 * database they point at (prepared by db/setup.sh).
 */
public abstract class WebTestSupport {

	protected static MockServletContext servletContext;
	protected static XmlWebApplicationContext context;
	protected static ModuleConfigImpl struts;
	protected static JdbcTemplate db;

	static {
		try {
			servletContext = new MockServletContext("src/main/webapp", new org.springframework.core.io.FileSystemResourceLoader());
			context = new XmlWebApplicationContext();
			context.setServletContext(servletContext);
			context.setConfigLocations(new String[] { "/WEB-INF/config/*-spring-config.xml" });
			context.refresh();
			// It is registered only after refresh, so code that reads the root context from the
			// servlet context finds a fully started one.
			servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
			db = new JdbcTemplate((javax.sql.DataSource) context.getBean("dataSource"));
			// One module config with an empty prefix receives the actions and forwards of all the
			// files, so paths from different modules share one lookup.
			struts = new ModuleConfigImpl("");
			File[] files = new File("src/main/webapp/WEB-INF/config").listFiles();
			for (File f : files) {
				if (f.getName().endsWith("-struts-config.xml")) {
					Digester digester = new Digester();
					digester.setValidating(false);
					// Maps the DTD's public ID to the copy inside the Struts jar, so parsing
					// resolves it locally.
					digester.register("-//Apache Software Foundation//DTD Struts Configuration 1.3//EN",
							Action.class.getResource("/org/apache/struts/resources/struts-config_1_3.dtd").toString());
					digester.addRuleSet(new ConfigRuleSet());
					// Pushed as the stack root, so the rule set adds each parsed element to this
					// config.
					digester.push(struts);
					digester.parse(f);
				}
			}
			AuthenticationMap.load(servletContext);
		} catch (Exception e) {
			// Any failure here makes class loading fail, so every test in every subclass errors
			// out instead of running half set up.
			throw new ExceptionInInitializerError(e);
		}
	}

	protected static MockHttpServletRequest request(String... params) {
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		// Arguments are name/value pairs; an odd trailing name has no value and is dropped.
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		return request;
	}

	/** A request whose session holds the admin as LoginAction leaves it. */
	protected static MockHttpServletRequest adminRequest(int adminID, String... params) {
		MockHttpServletRequest request = request(params);
		// Stores an Integer admin ID and a list of that admin's role IDs, which is empty for an
		// admin with no rows in admin_role.
		request.getSession().setAttribute("com.belsalia.plat.grant.adminID", adminID);
		List<Integer> roles = db.queryForList("SELECT roleID FROM admin_role WHERE adminID = ?", Integer.class, adminID);
		request.getSession().setAttribute("com.belsalia.plat.grant.role", roles);
		return request;
	}

	protected static ActionMapping mapping(String path) {
		return (ActionMapping) struts.findActionConfig(path);
	}

	/** Runs the action bean of the path as DelegatingActionProxy does, with the path's mapping. */
	protected static ActionForward run(String path, MockHttpServletRequest request, MockHttpServletResponse response)
			throws Exception {
		// The action is the Spring bean named by the path itself, and the form argument is always
		// null.
		Action action = (Action) context.getBean(path);
		return action.execute(mapping(path), null, request, response);
	}

	protected static ActionForward run(String path, MockHttpServletRequest request) throws Exception {
		return run(path, request, new MockHttpServletResponse());
	}

	/** The JSP a forward of the path's mapping leads to. */
	protected static String page(String path, String forward) {
		return mapping(path).findForward(forward).getPath();
	}
}
