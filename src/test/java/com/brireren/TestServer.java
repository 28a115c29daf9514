package com.brireren;

import standin.Server;

import java.io.File;
import java.io.IOException;

/** Starts the stand-in server once per test JVM on a free port, points the app's settings at it, and reloads its seed. */
public final class TestServer {

    private static Server server;

    private TestServer() {
    }

    private static int port;
    private static boolean stopped;

    public static synchronized Server start() throws IOException {
        if (server == null || stopped) {
            server = new Server(port, new File("stubs/standin/seed.json"));
            port = server.port();
            stopped = false;
            System.setProperty("lejia.server", "http://127.0.0.1:" + port);
            System.setProperty("rongcloud.api", "http://127.0.0.1:" + port);
        }
        server.reset();
        return server;
    }

    /** Takes the server down, as when the network is gone; the next start brings it back on the same port. */
    public static synchronized void stop() {
        server.stop();
        stopped = true;
    }
}
