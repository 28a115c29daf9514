package com.brireren;

import standin.Server;

import java.io.File;
import java.io.IOException;

/** Starts the stand-in server once per test JVM on a free port, points the app's settings at it, and reloads its seed. */
public final class TestServer {

    private static Server server;

    private TestServer() {
    }

    public static synchronized Server start() throws IOException {
        if (server == null) {
            server = new Server(0, new File("stubs/standin/seed.json"));
            System.setProperty("lejia.server", "http://127.0.0.1:" + server.port());
            System.setProperty("rongcloud.api", "http://127.0.0.1:" + server.port());
        }
        server.reset();
        return server;
    }
}
