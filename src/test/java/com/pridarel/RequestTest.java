/*
 * Robolectric tests that send NativeApi.createRequest to a real HTTP server on a free local port.
 * The server records each request as method, URI, X-Game header and body. It answers with a fixed
 * JSON object, or with a 404 and no body for /missing. Each test initializes the SDK with that
 * server as its only base URL and reads the OnCreateRequest answers the Unity helper recorded.
 */
package com.pridarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** createRequest against a server on 127.0.0.1 that records each request and answers with it. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    private HttpServer server;
    /**
     * Copy-on-write, because the server's handler thread appends while the test thread reads.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A missing header is recorded as the text null.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Game") + " " + body);
            byte[] answer = exchange.getRequestURI().getPath().equals("/missing") ? new byte[0]
                    : "{\"code\":0,\"seen\":true}".getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends the 404 with no body; otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(answer.length == 0 ? 404 : 200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        Unity.startGame();
        // The base URL has no trailing slash, yet both /rank and mail below reach the server as a
        // single-slash path.
        NativeApi.initialize("{'cpid':'1','baseUrls':['http://127.0.0.1:" + server.getAddress().getPort() + "']}");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void getSendsHeadersAndQueryAndAnswersWithThrough() throws Exception {
        // A GET turns body into the query string and passes the custom header; the server's JSON
        // comes back unchanged as data, with through r1.
        NativeApi.createRequest("{'api':'/rank','method':'get','needLogin':false,'header':{'X-Game':'demo'},'body':{'top':10},'through':'r1'}");
        JSONObject answer = Unity.last("OnCreateRequest");
        assertEquals(List.of("GET /rank?top=10 demo "), seen);
        assertEquals("r1", answer.getString("through"));
        assertEquals("{\"code\":0,\"seen\":true}", answer.getString("data"));
    }

    @Test
    public void postSendsAJsonBodyAndPlainTextComesUnderData() throws Exception {
        NativeApi.register("{'account':'ann','password':'pw1'}");
        NativeApi.login("{'account':'ann','password':'pw1'}");
        // needLogin works after the login above. A POST sends body as JSON, and with jsonBack
        // false the raw reply is wrapped under a data key inside the answer's data.
        NativeApi.createRequest("{'api':'mail','method':'POST','needLogin':true,'header':{},'body':{'to':'bob'},'through':'r2','jsonBack':false}");
        JSONObject data = new JSONObject(Unity.last("OnCreateRequest").getString("data"));
        assertEquals(List.of("POST /mail null {\"to\":\"bob\"}"), seen);
        assertEquals("{\"code\":0,\"seen\":true}", data.getString("data"));
    }

    @Test
    public void failuresKeepTheirCodes() throws Exception {
        // A request without body answers code 100 and leaves through out.
        NativeApi.createRequest("{'api':'x','method':'GET','needLogin':false,'header':{},'through':'r3'}");
        JSONObject missingKey = Unity.last("OnCreateRequest");
        assertEquals(100, missingKey.getInt("errcode"));
        assertFalse(missingKey.has("through"));

        // needLogin with nobody logged in answers 401, and the server's 404 for /missing comes
        // back as the error code.
        NativeApi.createRequest("{'api':'x','method':'GET','needLogin':true,'header':{},'body':{},'through':'r4'}");
        assertEquals(401, Unity.last("OnCreateRequest").getInt("errcode"));
        NativeApi.createRequest("{'api':'missing','method':'GET','needLogin':false,'header':{},'body':{},'through':'r5'}");
        assertEquals(404, Unity.last("OnCreateRequest", 3).getInt("errcode"));

        // With the server stopped, the connection fails: the answer has code 2 and still carries
        // through r6.
        server.stop(0);
        NativeApi.createRequest("{'api':'x','method':'GET','needLogin':false,'header':{},'body':{},'through':'r6'}");
        JSONObject unreachable = Unity.last("OnCreateRequest", 4);
        assertEquals(2, unreachable.getInt("errcode"));
        assertEquals("r6", unreachable.getString("through"));
    }
}
