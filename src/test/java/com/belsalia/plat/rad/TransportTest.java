/*
 * Checks that operateLog rows written on the branch database are replayed on the central database.
 * It does so over the MINA-based server and client, the single-shot TcpSingleClient, and the
 * plain-socket mains, and it also drives the protocol handlers directly. Each replication test
 * seeds data with rows(): every earlier branch row is marked sent, then one good, one failing and
 * one procedure row are added, plus a central notice row for the good update to change. The test
 * then starts Spring contexts with the port, and where used the SSL choice, passed as system
 * properties. It polls the good row's sendFlag and checks the central side. close() runs after
 * each test to shut the contexts and clear that shared configuration.
 */
package com.belsalia.plat.rad;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.common.DummySession;
import org.apache.mina.common.IoFilterAdapter;
import org.apache.mina.common.IoSession;
import org.apache.mina.common.WriteRequest;
import org.junit.After;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.belsalia.plat.rad.dao.LogDAO;
import com.belsalia.plat.rad.transport.ClientHandler;
import com.belsalia.plat.rad.transport.ServerHandler;
import com.belsalia.plat.rad.transport.TcpServer;
import com.belsalia.plat.rad.transport.TcpSingleClient;
import com.belsalia.plat.rad.transport.socket.SimpleClient;
import com.belsalia.plat.rad.transport.socket.SimpleServer;

/** SQL replication from the branch (eduplat) to the central node (eduplat_central), on loopback. */
public class TransportTest {

	private static JdbcTemplate db(String name) {
		return new JdbcTemplate(new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/" + name + "?useUnicode=true&characterEncoding=UTF-8&useSSL=false", "root", ""));
	}

	/**
	 * Shared by all tests; contexts below is an instance field, so each test's list starts empty.
	 */
	private static final JdbcTemplate branch = db("eduplat"), central = db("eduplat_central");
	private final List<ClassPathXmlApplicationContext> contexts = new ArrayList<ClassPathXmlApplicationContext>();

	@After
	public void close() {
		for (ClassPathXmlApplicationContext c : contexts) c.close();
		System.clearProperty("transport.port");
		System.clearProperty("transport.useSsl");
		// The SSL setting is switched off through a new TcpServer, so the SSL test's setting does
		// not carry into later tests.
		new TcpServer().setUseSsl(false);
	}

	/** Marks every branch row sent, then logs a good update, one whose SQL fails and a failing procedure call; returns their ids. */
	private static String[] rows(String title) {
		// After this, only the rows added below are pending, so earlier runs cannot affect what
		// gets sent.
		branch.update("UPDATE operateLog SET sendFlag = TRUE");
		// nanoTime modulo 10^11 gives a per-run id; the log ids are that id prefixed with G, B and
		// C.
		String id = "T" + System.nanoTime() % 100000000000L;
		// The central notice starts with the title 旧, so a changed title proves the update was
		// replayed.
		central.update("INSERT INTO notice (noticeID, title) VALUES (?, '旧')", id);
		String good = "G" + id, bad = "B" + id, call = "C" + id;
		String insert = "INSERT INTO operateLog (logID, type, operate, operTable, operSQL, operParms, affected, operator, IP, operDate) VALUES (?, 0, ?, ?, ?, ?, 1, '1', '127.0.0.1', NOW())";
		// operParms lists one value per placeholder, each ended by "||": title 同步 and id T42 give
		// "同步||T42||".
		branch.update(insert, good, "UPDATE", "notice", "UPDATE notice SET title = ? WHERE noticeID = ?", title + "||" + id + "||");
		branch.update(insert, bad, "INSERT", "nosuch", "INSERT INTO nosuch (a) VALUES (?)", "x||");
		branch.update(insert, call, "PROCEDURE", "rad_getmutilid", "{call rad_getMutilID(?, ?, ?)}", "x||abc||null||");
		// Callers index this order: 0 good, 1 failing, 2 notice id, 3 procedure.
		return new String[] { good, bad, id, call };
	}

	private static boolean sent(String logID) {
		// True only when exactly one row with this id has sendFlag set.
		return branch.queryForInt("SELECT COUNT(*) FROM operateLog WHERE logID = ? AND sendFlag", logID) == 1;
	}

	private static void awaitSent(String logID, int seconds) throws Exception {
		// Polls once a second for up to the given number of seconds, then asserts once more.
		for (int i = 0; i < seconds && !sent(logID); i++) {
			Thread.sleep(1000);
		}
		assertTrue(logID + " is sent", sent(logID));
	}

	private void replicate(boolean ssl, String port) throws Exception {
		// Set before the contexts are created, and cleared again in close().
		System.setProperty("transport.port", port);
		System.setProperty("transport.useSsl", "" + ssl);
		String[] r = rows(ssl ? "加密同步" : "同步");
		// The server context is created before the client's so the client has something to connect
		// to.
		contexts.add(new ClassPathXmlApplicationContext("transport/central-server.xml"));
		contexts.add(new ClassPathXmlApplicationContext("transport/branch-client.xml"));
		awaitSent(r[0], 80);
		assertEquals(ssl ? "加密同步" : "同步", central.queryForObject("SELECT title FROM notice WHERE noticeID = ?", String.class, r[2]));
		// The central copy of the good row is flagged and records one affected row.
		assertEquals(1, central.queryForInt("SELECT COUNT(*) FROM operateLog WHERE logID = ? AND reptFlag AND affected = 1", r[0]));
		// Neither the failing SQL nor the failing procedure call is marked sent on the branch, and
		// the failing row is not logged centrally.
		assertFalse(sent(r[1]));
		assertEquals(0, central.queryForInt("SELECT COUNT(*) FROM operateLog WHERE logID = ?", r[1]));
		assertFalse(sent(r[3]));
	}

	@Test
	public void minaClientReplicatesUnsentRows() throws Exception {
		replicate(false, "19981");
	}

	@Test
	public void minaClientReplicatesOverSsl() throws Exception {
		replicate(true, "19982");
	}

	@Test
	public void singleClientReplicatesUnsentRows() throws Exception {
		System.setProperty("transport.port", "19983");
		contexts.add(new ClassPathXmlApplicationContext("transport/central-server.xml"));
		// This context supplies logDAO; contexts.get(1) depends on it being added second.
		contexts.add(new ClassPathXmlApplicationContext("transport/branch-db.xml"));
		String[] r = rows("单次");
		TcpSingleClient client = new TcpSingleClient();
		client.setServerIP("127.0.0.1");
		client.setLogDAO((LogDAO) contexts.get(1).getBean("logDAO"));
		// doTransport() is called once; the good row then has up to 10 seconds to be marked sent.
		client.doTransport();
		awaitSent(r[0], 10);
		assertEquals("单次", central.queryForObject("SELECT title FROM notice WHERE noticeID = ?", String.class, r[2]));
		assertFalse(sent(r[1]));
	}

	@Test
	public void plainSocketMainsRunAgainstEachOther() throws Exception {
		// The port is set through an instance here and read back by talk() through
		// SimpleServer.getPort().
		new SimpleServer().setPort(19984);
		String[] r = rows("简单");
		Thread server = new Thread() {
			public void run() {
				SimpleServer.main(new String[0]);
			}
		};
		// Daemon, so the still-running server loop does not keep the JVM alive after the test.
		server.setDaemon(true);
		server.start();
		// Gives the server three seconds to bind before the client main connects.
		Thread.sleep(3000);
		SimpleClient.main(new String[0]);
		// Checked without polling, since the client main runs in this thread.
		assertTrue(sent(r[0]));
		assertFalse(sent(r[1]));
		assertEquals("简单", central.queryForObject("SELECT title FROM notice WHERE noticeID = ?", String.class, r[2]));

		// an unknown command, an SQL line without its parts and a client gone without QUIT leave the server serving
		talk("NOOP x", "SQL 1");
		talk("HELO 127.0.0.1 t");
		assertEquals("[OK HELO, OK QUIT]", talk("HELO 127.0.0.1 t", "QUIT 127.0.0.1 t").toString());
	}

	/** The replies of the plain-socket server to each line, on one connection. */
	private static List<String> talk(String... lines) throws Exception {
		// One line is sent and one reply is read before the next line, so a line the server does
		// not answer would block in readLine().
		Socket socket = new Socket("127.0.0.1", SimpleServer.getPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
		List<String> replies = new ArrayList<String>();
		for (String line : lines) {
			out.println(line);
			replies.add(in.readLine());
		}
		socket.close();
		return replies;
	}

	/** The lines a handler writes to its session. */
	private static List<Object> capture(IoSession session) {
		final List<Object> written = new ArrayList<Object>();
		// The filter records each outgoing message and does not pass it on to next, so nothing
		// reaches the dummy transport.
		session.getFilterChain().addLast("capture", new IoFilterAdapter() {
			public void filterWrite(NextFilter next, IoSession s, WriteRequest request) {
				written.add(request.getMessage());
			}
		});
		return written;
	}

	@Test
	public void protocolSeparatorsCountsAndErrors() throws Exception {
		final List<String> calls = new ArrayList<String>();
		// The callback returns null when id and item counts differ. Otherwise it records the
		// count, the SQL before the first field separator and the client IP, and answers "1=" with
		// the first id.
		ServerHandler server = new ServerHandler(new ServerHandler.Callback() {
			public String executeAndLogSQL(String logID, String logItem, String clientIP) {
				String[] ids = logID.split(TcpServer.getRecordInteval()), items = logItem.split(TcpServer.getRecordInteval());
				if (ids.length != items.length) return null;
				calls.add(ids.length + ":" + items[0].split(TcpServer.getIntevalSign())[0] + ":" + clientIP);
				return "1=" + ids[0] + TcpServer.getRecordInteval();
			}
		});
		DummySession session = new DummySession();
		List<Object> written = capture(session);
		// The second HELO reuses the name branch1 from another IP and is refused, so the recorded
		// client IP stays 10.1.1.1.
		server.messageReceived(session, "HELO 10.1.1.1 branch1");
		server.messageReceived(session, "HELO 10.1.1.2 branch1");
		// Two ids with two items produce one recorded call; the next message has two ids but one
		// item, so the callback returns null and the reply is "ERROR SQL".
		server.messageReceived(session, "SQL a~`7-~b~`7-~ UPDATE t SET x = 1~`6-~~`6-~~`7-~DELETE FROM t~`6-~~`7-~");
		server.messageReceived(session, "SQL a~`7-~b~`7-~ UPDATE t SET x = 1~`6-~~`7-~");
		// An unknown command writes no reply, which is why the expected list has no entry for it.
		server.messageReceived(session, "NOOP x");
		server.messageReceived(session, "QUIT 10.1.1.1 branch1");
		assertEquals("[OK HELO, ERROR HELO user branch1 already logged in., OK SQL 1=a~`7-~, ERROR SQL, OK QUIT]", written.toString());
		assertEquals("[2:UPDATE t SET x = 1:10.1.1.1]", calls.toString());

		final List<String> client = new ArrayList<String>();
		ClientHandler handler = new ClientHandler(new ClientHandler.Callback() {
			public void counterpartStatus(String status) { client.add("status " + status); }
			public void counterpartQuit() { client.add("quit"); }
		});
		// The handler works here with a null session; the text after "OK SQL " is passed on as the
		// status.
		handler.messageReceived(null, "OK SQL 1=a~`7-~-1=b~`7-~");
		handler.messageReceived(null, "ERROR SQL");
		handler.messageReceived(null, "OK QUIT");
		// Both "ERROR SQL" and "OK QUIT" are reported as quit.
		assertEquals("[status 1=a~`7-~-1=b~`7-~, quit, quit]", client.toString());
	}
}
