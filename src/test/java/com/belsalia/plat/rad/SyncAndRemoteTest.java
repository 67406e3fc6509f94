/*
 * Runs the web app's dispatcher and a second, console dispatcher in one JVM against a local HTTP
 * server, then checks what each node downloaded and what the web app logged. The class-level setup
 * starts the server and the console context, and the class-level teardown undoes both. Each
 * dispatch is read back from the syncLog table by the message ID it returns. A separate test
 * reaches the Hessian exports through the same server, and another checks that TransferObject
 * prints and parses its XML.
 */
package com.belsalia.plat.rad;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.HttpRequestHandler;

import com.belsalia.plat.WebTestSupport;
import com.belsalia.plat.rad.sync.Dispatcher;
import com.belsalia.plat.webservice.dispatch.domain.Subscribe;
import com.belsalia.plat.webservice.dispatch.domain.TransferObject;
import com.belsalia.plat.webservice.dispatch.remote.DispatchService;
import com.caucho.hessian.client.HessianProxyFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Cluster file dispatch between the web app's node and a console node, and the Hessian exports,
 * all on 127.0.0.1. A small HTTP server stands in for the web app's container: it serves a file
 * and hands /remoting/<name> to the export bean of that name, as HttpRequestHandlerServlet does.
 */
public class SyncAndRemoteTest extends WebTestSupport {

	/**
	 * Shared by every test and by both handlers, since the handlers also serve the console node's
	 * downloads.
	 */
	private static HttpServer http;
	private static String base;
	private static ClassPathXmlApplicationContext console;
	private static File consoleRoot;

	@BeforeClass
	public static void serve() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back into base after
		// start.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/docs/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				byte[] body = "分发内容".getBytes("UTF-8");
				ex.getResponseHeaders().add("Last-Modified", "Mon, 01 Jun 2026 08:00:00 GMT");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		http.createContext("/remoting/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				// The text after /remoting/ is used as the bean name in the web app's context.
				String name = ex.getRequestURI().getPath().substring("/remoting/".length());
				MockHttpServletRequest request = new MockHttpServletRequest("POST", ex.getRequestURI().getPath());
				request.setContent(FileCopyUtils.copyToByteArray(ex.getRequestBody()));
				MockHttpServletResponse response = new MockHttpServletResponse();
				// HttpHandler.handle may only throw IOException, so any exception from the export
				// bean is wrapped.
				try {
					((HttpRequestHandler) context.getBean(name)).handleRequest(request, response);
				} catch (Exception e) {
					throw new java.io.IOException(e);
				}
				byte[] body = response.getContentAsByteArray();
				// The mock response's status and bytes are copied unchanged onto the real
				// exchange.
				ex.sendResponseHeaders(response.getStatus(), body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		// A cached pool lets several exchanges run at once instead of all sharing the one thread
		// that start creates.
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		consoleRoot = Files.createTempDirectory("console-root").toFile();
		new File(consoleRoot, "docs").mkdir();
		// Set before sync/console.xml is loaded, so the console node's files end up under the temp
		// directory the tests inspect.
		System.setProperty("sync.console.webRoot", consoleRoot.getPath());
		console = new ClassPathXmlApplicationContext("sync/console.xml");
		((Dispatcher) console.getBean("dispatcher")).start();
	}

	@AfterClass
	public static void stop() throws Exception {
		((Dispatcher) console.getBean("dispatcher")).stop();
		console.close();
		http.stop(0);
		System.clearProperty("sync.console.webRoot");
	}

	/**
	 * Sends through the web app's dispatcher, then fetches the syncLog row whose messageID is the
	 * returned ID.
	 */
	private static Map<String, Object> dispatch(String url) throws Exception {
		Dispatcher sender = (Dispatcher) context.getBean("dispatcher");
		String id = sender.dispatchFile(url, "test");
		return db.queryForMap("SELECT * FROM syncLog WHERE messageID = ?", id);
	}

	@Test
	public void fileIsDownloadedByTheOtherNodeAndLogged() throws Exception {
		Map<String, Object> log = dispatch(base + "/docs/a.txt");
		assertEquals("127.0.0.1:200|127.0.0.1:200|", log.get("response"));
		assertEquals("[DISPATCH_FILE] " + base + "/docs/a.txt", log.get("resource"));
		File got = new File(consoleRoot, "docs/a.txt");
		assertEquals("分发内容", new String(Files.readAllBytes(got.toPath()), "UTF-8"));
		// Expects the file's modification time to equal the served Last-Modified header, in
		// milliseconds.
		assertEquals(1780300800000L, got.lastModified());

		// The ftp URL and the ../ path each expect one 200 entry and one 600 entry; sorting means
		// the check doesn't depend on their order.
		assertEquals("127.0.0.1:200|127.0.0.1:600|", sortedResponse(dispatch("ftp://127.0.0.1/docs/a.txt")));
		assertEquals("127.0.0.1:200|127.0.0.1:600|", sortedResponse(dispatch(base + "/docs/../../escape.txt")));
		assertFalse(new File(consoleRoot.getParentFile(), "escape.txt").exists());
	}

	private static String sortedResponse(Map<String, Object> log) {
		String[] parts = ((String) log.get("response")).split("\\|");
		java.util.Arrays.sort(parts);
		return parts[0] + "|" + parts[1] + "|";
	}

	@Test
	public void dispatchServiceCallsEverySubscriberAndAnswersByTheCount() throws Exception {
		Subscribe subscribe = (Subscribe) context.getBean("subscribe");
		// Both subscriber URLs point at the same export, so one call should reach it twice.
		subscribe.setClients(base + "/remoting/subscribeService, " + base + "/remoting/subscribeService");
		DispatchService service = (DispatchService) new HessianProxyFactory().create(DispatchService.class, base + "/remoting/dispatchService");
		String printed = Stdout.of(() -> {
			assertEquals(1, service.changeData("<ws><sender>faq</sender></ws>"));
			assertEquals(0, service.changeData(" "));
		});
		// split with limit -1 keeps empty pieces, so pieces minus one counts occurrences: two
		// means each subscriber printed the XML once, and the blank message printed it never.
		assertEquals(2, printed.split("<ws><sender>faq</sender></ws>", -1).length - 1);
	}

	@Test
	public void transferObjectPrintsItsXmlAndParsesItBack() throws Exception {
		String printed = Stdout.of(() -> TransferObject.main(new String[0]));
		assertTrue(printed, printed.contains("<sender>qz</sender>"));
		// Expects the parsed name and op on their own lines.
		assertTrue(printed, printed.contains("major\nadd\n"));
		TransferObject parsed = new TransferObject("<ws><sender>faq</sender><item name=\"faq\" op=\"update\"><title>x</title></item></ws>");
		assertEquals("faq update {title=x}", parsed.getName() + " " + parsed.getOp() + " " + parsed.getMapField());
	}
}
