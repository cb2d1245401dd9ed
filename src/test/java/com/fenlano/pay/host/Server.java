package com.fenlano.pay.host;

import com.fenlano.pay.utils.UrlUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Starts the meter server stand-in (stubs/server/server.py) on a free port of this machine, fresh
 * for each call, and points the app at it through its setting.
 */
public final class Server {

	private static Process process;

	private Server() {
	}

	/** Starts a fresh stand-in and returns its address (http://127.0.0.1:port). */
	public static String start() throws Exception {
		stop();
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		process = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath(), "" + port)
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
		String line = out.readLine();
		if (line == null || !line.startsWith("listening")) {
			throw new IllegalStateException("server stand-in did not start: " + line);
		}
		final Process started = process;
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				started.destroy();
			}
		}));
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String l;
					while ((l = out.readLine()) != null) {
						synchronized (OUTPUT) {
							OUTPUT.append(l).append('\n');
						}
					}
				} catch (Exception e) {
					// the stand-in has stopped
				}
			}
		});
		// A daemon thread, so it never keeps the JVM alive.
		reader.setDaemon(true);
		reader.start();
		String address = "http://127.0.0.1:" + port;
		UrlUtils.serverPath = address + "/app/appinterface.aspx";
		return address;
	}

	/** What the stand-in printed since it started (e.g. the codes that forgetmima sends). */
	public static final StringBuilder OUTPUT = new StringBuilder();

	public static void stop() {
		if (process != null) {
			process.destroy();
			process = null;
		}
		synchronized (OUTPUT) {
			OUTPUT.setLength(0);
		}
	}
}
