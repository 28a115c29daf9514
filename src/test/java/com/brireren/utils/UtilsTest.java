/*
 * Checks that Utils_Http.getStringByGet returns the body of a 200 answer, and the "fail" string
 * when the connection is refused or the status is 404.
 */
package com.brireren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void getStringByGetAnswersFailWhenRefused() throws Exception {
        int port;
        // Binding port 0 picks a free port, and closing the socket straight away leaves nothing
        // listening there, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // assertSame requires the returned object to be the interned "fail" literal, not merely
        // equal text.
        assertSame("fail", Utils_Http.getStringByGet("http://127.0.0.1:" + port + "/BrireRen/login"));
    }

    @Test
    public void getStringByGetAnswersTheBody() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"status\":1,\"q\":\"" + exchange.getRequestURI().getQuery() + "\"}").getBytes("UTF-8");
            // The handler echoes the query back and answers 404 only for /missing.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("{\"status\":1,\"q\":\"page=0\"}", Utils_Http.getStringByGet(base + "/x?page=0"));
            assertSame("fail", Utils_Http.getStringByGet(base + "/missing"));
        } finally {
            // stop(0) sits in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
