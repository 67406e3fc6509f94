/*
 * Runs both generator packages against a MySQL table that is created once per class. It then
 * compiles the generated project and calls its facade through Spring and iBATIS. Further tests
 * cover a table without a key, short argument lists, and DESPlus. Helpers build the positional
 * generator arguments, create temp directories, compile with the system javac on the test
 * classpath, and call mains or bean methods by reflection. In project, TemplateProjectGen,
 * DomainGen and SqlMapGen must all run before compiling, because the compiled classes and the
 * Spring context need all three outputs.
 */
package com.belsalia.plat.rad;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.grant.util.DESPlus;
import com.ibatis.common.resources.Resources;

/** The code generators (gen and genajax) and DESPlus, run as their main programs. */
public class GeneratorTest extends WebTestSupport {

	/**
	 * JDBC URL of the local MySQL database that the generators read; it must fit the driver class
	 * in args.
	 */
	private static final String URL = "jdbc:mysql://127.0.0.1:3306/eduplat?useSSL=false&useUnicode=true&characterEncoding=UTF-8";

	@BeforeClass
	public static void table() {
		// The table is dropped and recreated so each run starts from a known schema. Its columns
		// cover INT key, VARCHAR, DECIMAL, SMALLINT, DATE, DATETIME and TEXT, so the type mapping
		// is exercised.
		db.execute("DROP TABLE IF EXISTS gen_sample");
		db.execute("CREATE TABLE gen_sample (sampleID INT PRIMARY KEY, sampleName VARCHAR(50), amount DECIMAL(10,2), level SMALLINT, born DATE, stamp DATETIME, note TEXT)");
	}

	private static String[] args(String pkg, File dir, String... extra) {
		List<String> a = new ArrayList<String>();
		// Positional order: driver, URL, user, password, then the table at index 4, the domain
		// name at 5, the package at 6 and the output directory at 7. Later tests overwrite indices
		// 4 and 5 and read 7 back. Extra arguments, such as a part number, go after these eight.
		String[] base = { "com.mysql.jdbc.Driver", URL, "root", "", "gen_sample", "gen_sample", pkg, dir.getPath() };
		for (String s : base) a.add(s);
		for (String s : extra) a.add(s);
		return a.toArray(new String[a.size()]);
	}

	private static File tmp(String name) throws Exception {
		return Files.createTempDirectory(name).toFile();
	}

	private static void compile(File out, List<File> sources) throws Exception {
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		List<String> a = new ArrayList<String>();
		a.add("-d"); a.add(out.getPath());
		a.add("-cp"); a.add(System.getProperty("java.class.path"));
		a.add("-encoding"); a.add("UTF-8");
		for (File f : sources) a.add(f.getPath());
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// javac.run returns 0 on success; the captured error output becomes the failure message.
		assertEquals(err.toString(), 0, javac.run(null, null, err, a.toArray(new String[a.size()])));
	}

	private static Object sample(Class<?> type, int id, String name) throws Exception {
		Object o = type.newInstance();
		type.getMethod("setSampleID", Integer.class).invoke(o, id);
		type.getMethod("setSampleName", String.class).invoke(o, name);
		type.getMethod("setLevel", Short.class).invoke(o, (short) 3);
		// The setter is looked up by the getter's return type because gen declares born as
		// java.sql.Timestamp and genajax as java.util.Date. A Timestamp value suits both.
		type.getMethod("setBorn", type.getMethod("getBorn").getReturnType()).invoke(o, java.sql.Timestamp.valueOf("2000-01-02 00:00:00"));
		return o;
	}

	private static Object get(Object o, String property) throws Exception {
		Method m = o.getClass().getMethod("get" + Character.toUpperCase(property.charAt(0)) + property.substring(1));
		return m.invoke(o);
	}

	private static List<File> java(File root) {
		List<File> files = new ArrayList<File>();
		File[] list = root.listFiles();
		for (File f : list) {
			if (f.isDirectory()) files.addAll(java(f));
			else if (f.getName().endsWith(".java")) files.add(f);
		}
		return files;
	}

	/** Runs the main of a generator of the package gen or genajax. */
	private static void gen(boolean ajax, String tool, String[] args) throws Exception {
		// The cast to Object makes args a single parameter of main instead of being spread as
		// varargs.
		Class.forName("com.belsalia.plat.rad.util." + (ajax ? "genajax." : "gen.") + tool).getMethod("main", String[].class).invoke(null, (Object) args);
	}

	private static Object call(Object target, String name, Object... args) throws Exception {
		for (Method m : target.getClass().getMethods()) {
			// The first public method with a matching name is invoked, with no check on its
			// parameter types, so names must not be overloaded.
			if (m.getName().equals(name)) return m.invoke(target, args);
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Each genPart, then the whole project with its domain and map: it compiles, its struts config
	 * forwards only to pages it wrote, and its Spring config wires the facade to the map.
	 */
	private static void project(boolean ajax) throws Exception {
		// Each row holds a part number followed by the files that part alone must write with
		// non-zero length.
		String[][] parts = { { "1", "action/GenSampleOperateAction.java", "action/GenSampleViewAction.java" },
				{ "2", "config/demo-ibatis-config.xml", "config/demo-struts-config.xml", "config/demo-spring-config.xml" },
				{ "3", "dao/GenSampleDAO.java" }, { "4", "facade/DemoFacade.java" },
				{ "5", ajax ? "jsp/genSampleInit.jsp" : "jsp/genSampleList.jsp" } };
		for (String[] part : parts) {
			File root = tmp("part");
			gen(ajax, "TemplateProjectGen", args("com.demo.demo", root, part[0]));
			for (int i = 1; i < part.length; i++) {
				File f = new File(root, part[i]);
				assertTrue(f + " is written", f.length() > 0);
			}
		}
		// A nested path that does not exist yet shows the generators create missing directories.
		File root = new File(tmp("all"), "nested/out");
		gen(ajax, "TemplateProjectGen", args("com.demo.demo", root));
		gen(ajax, "DomainGen", args("com.demo.demo.domain", new File(root, "domain")));
		String domain = new String(Files.readAllBytes(new File(root, "domain/GenSample.java").toPath()), "UTF-8");
		assertTrue(domain.contains("private java.math.BigDecimal amount;"));
		assertTrue(domain, ajax ? domain.contains("extends BaseDomain") && domain.contains("private java.util.Date born;")
				: domain.contains("private java.sql.Timestamp born;"));
		gen(ajax, "SqlMapGen", args("com.demo.demo.domain", new File(root, "config/sqlmap")));
		File classes = tmp("allc");
		compile(classes, java(root));

		String struts = new String(Files.readAllBytes(new File(root, "config/demo-struts-config.xml").toPath()), "UTF-8");
		// Every forward under /WEB-INF/jsp/demo/ must refer to a page that the generator actually
		// wrote under jsp/.
		Matcher page = Pattern.compile("/WEB-INF/jsp/demo/([^\"]+)").matcher(struts);
		while (page.find()) {
			assertTrue(page.group(1), new File(root, "jsp/" + page.group(1)).exists());
		}

		// The table is emptied so that the counts below are exact.
		db.update("DELETE FROM gen_sample");
		// The loader sees the compiled classes and the config directory first, then falls back to
		// the test class loader. iBATIS Resources is pointed at the same loader so that sqlmap
		// files resolve.
		URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL(), new File(root, "config").toURI().toURL() }, GeneratorTest.class.getClassLoader());
		Resources.setDefaultClassLoader(loader);
		// The context is created unrefreshed so that its class loader can be set before refresh
		// loads the beans.
		ClassPathXmlApplicationContext project = new ClassPathXmlApplicationContext(new String[] { "demo-spring-config.xml" }, false, context);
		project.setClassLoader(loader);
		project.refresh();
		Object facade = project.getBean("demoFacade");
		Class<?> type = loader.loadClass("com.demo.demo.domain.GenSample");
		call(facade, "insertGenSample", sample(type, 1, "甲"));
		call(facade, "insertGenSample", sample(type, 2, "乙"));
		assertEquals(2, call(facade, "getGenSampleListCount", type.newInstance()));
		// With two rows, the arguments 1 and 10 return one row, so the first argument skips one
		// row.
		assertEquals(1, ((List<?>) call(facade, "getGenSampleList", type.newInstance(), 1, 10)).size());
		call(facade, "updateGenSample", sample(type, 2, "丙"));
		Object probe = type.newInstance();
		type.getMethod("setSampleID", Integer.class).invoke(probe, 2);
		assertEquals("丙", get(call(facade, "getGenSample", probe), "sampleName"));
		// Only the gen map has a remove statement, so deletion is checked for gen alone.
		if (!ajax) {
			call(facade, "removeGenSample", probe);
			assertEquals(1, call(facade, "getGenSampleListCount", type.newInstance()));
		}
		project.close();
		// The shared default loader is reset so that later tests do not resolve resources through
		// this project.
		Resources.setDefaultClassLoader(null);
	}

	@Test
	public void templateProjectsCompileAndRunAgainstThisProject() throws Exception {
		project(false);
		project(true);

		// a digit after a separator stays a digit in the class name
		String[] digit = args("com.demo.demo.domain", tmp("digit"));
		// Only the domain name changes; the columns still come from gen_sample at index 4. The
		// digit after the separator is expected to stay in the class name GenSample2.
		digit[5] = "gen_sample_2";
		gen(true, "DomainGen", digit);
		assertTrue(new File(digit[7], "GenSample2.java").exists());
	}

	@Test
	public void updateOfATableWithoutPrimaryKeyKeepsToItsFirstColumn() throws Exception {
		db.execute("DROP TABLE IF EXISTS gen_nokey");
		db.execute("CREATE TABLE gen_nokey (noteID INT, noteText VARCHAR(50))");
		for (boolean ajax : new boolean[] { false, true }) {
			String[] a = args("com.demo.demo.domain", tmp("nokey"));
			// Both the table and the domain name point at the key-less table, so the map file is
			// GenNokey.xml.
			a[4] = a[5] = "gen_nokey";
			gen(ajax, "SqlMapGen", a);
			String map = new String(Files.readAllBytes(new File(a[7], "GenNokey.xml").toPath()), "UTF-8");
			String update = map.substring(map.indexOf("<update"), map.indexOf("</update>"));
			// Only the WHERE part of the update is searched, so a noteID in the SET part cannot
			// satisfy the check.
			assertTrue(update, update.substring(update.indexOf("prepend=\"WHERE\"")).contains("noteID=#noteID#"));
		}
	}

	@Test
	public void tooFewArgumentsPrintTheUsageAndExit1() throws Exception {
		String[] mains = { "com.belsalia.plat.rad.util.gen.DomainGen", "com.belsalia.plat.rad.util.genajax.TemplateProjectGen" };
		for (String main : mains) {
			// A separate JVM is started because System.exit would stop the test JVM; two arguments
			// are too few for either main.
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), main, "a", "b")
					.redirectErrorStream(true).start();
			String out = new java.util.Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			assertEquals(1, p.waitFor());
			assertTrue(out, out.contains("Usage:"));
		}
	}

	@Test
	public void desPlusRoundTripAndTheLoginToken() throws Exception {
		String printed = Stdout.of(() -> DESPlus.main(new String[0]));
		assertTrue(printed, printed.contains("加密后的字符：") && printed.contains("解密后的字符："));

		DESPlus des = new DESPlus();
		String token = des.encrypt("N,2026-12-12*10:00:00");
		// The token is expected to be lowercase hexadecimal and to decrypt back to the input.
		assertTrue(token.matches("[0-9a-f]+"));
		assertEquals("N,2026-12-12*10:00:00", des.decrypt(token));
		// A different key must give a different token for the same text.
		assertFalse(token.equals(new DESPlus("otherkey").encrypt("N,2026-12-12*10:00:00")));
	}
}
