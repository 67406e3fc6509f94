package com.belsalia.plat.rad;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What a piece of code prints on System.out while it runs. */
final class Stdout {

	interface Code {
		void run() throws Exception;
	}

	/**
	 * System.out is restored even if the code throws. The capture is decoded as UTF-8, matching
	 * the stream.
	 */
	static String of(Code code) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush, so everything printed is in the buffer by the time it is read.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			code.run();
		} finally {
			System.setOut(old);
		}
		return out.toString("UTF-8");
	}
}
