/*
 * Tests SocketClient against a real ServerSocket on a free loopback port. Before each test,
 * reflection points the client's private host and port fields at that server. The listener turns
 * each callback into a string on a blocking queue: a response becomes its Gson JSON, and a
 * disconnect becomes "disconnected". Each test then plays the server side by hand and reads events
 * with next, which waits up to five seconds and returns null on timeout, so a missing event fails
 * an equality check instead of hanging the test.
 */
package com.company.lepay.core;

import com.company.lepay.AppTest;
import com.company.lepay.model.entity.SocketResponse;
import com.company.lepay.util.SocketClient;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The socket link: replies however the reads split them, reconnecting, and a link that is down. */
public class SocketClientTest extends AppTest {
    private ServerSocket server;
    private SocketClient client;
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    @Before
    public void pointClientAtLocalServer() throws Exception {
        server = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        client = new SocketClient();
        set("host", "127.0.0.1");
        set("port", server.getLocalPort());
        client.setListener(new SocketClient.Listener() {
            @Override
            public void onResponse(SocketResponse response) {
                events.add(new Gson().toJson(response));
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }
        });
    }

    @After
    public void closeServer() throws Exception {
        client.disconnect();
        server.close();
    }

    /**
     * Sets a private SocketClient field by its name. Renaming that field makes this throw
     * NoSuchFieldException.
     */
    private void set(String name, Object value) throws Exception {
        Field field = SocketClient.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(client, value);
    }

    private String next() throws Exception {
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void aReplySplitOverReadsAndTwoRepliesInOneReadEachArriveWhole() throws Exception {
        client.connect();
        Socket link = server.accept();
        OutputStream out = link.getOutputStream();
        // The first reply is cut mid-string and sent alone. After 200 ms, its tail and a whole
        // second reply go out in one write, so the client must join the pieces and split them at
        // the object boundary to report exactly two responses.
        out.write("{\"success\":1,\"msg\":\"fir".getBytes("UTF-8"));
        out.flush();
        Thread.sleep(200);
        out.write("st\"}{\"success\":2,\"msg\":\"second\"}".getBytes("UTF-8"));
        out.flush();
        // The expected text is Gson's serialization of SocketResponse, with success first and then
        // msg.
        assertEquals("{\"success\":1,\"msg\":\"first\"}", next());
        assertEquals("{\"success\":2,\"msg\":\"second\"}", next());
        link.close();
    }

    @Test
    public void aMessageSentAfterReconnectingGoesOutOnTheNewLink() throws Exception {
        client.connect();
        Socket first = server.accept();
        // The first link stays open on the server side, and the send must arrive only on the
        // second accepted socket.
        client.disconnect();
        client.connect();
        Socket link = server.accept();
        client.send("hello");
        InputStream in = link.getInputStream();
        byte[] buffer = new byte[5];
        link.setSoTimeout(5000);
        int read = 0;
        // Loops because a single read may return fewer than the 5 bytes of "hello". The 5-second
        // SO timeout turns a send that never arrives into a SocketTimeoutException.
        while (read < 5) {
            read += in.read(buffer, read, 5 - read);
        }
        assertEquals("hello", new String(buffer, "UTF-8"));
        link.close();
        first.close();
    }

    @Test
    public void aLinkTheServerClosesIsReported() throws Exception {
        client.connect();
        // The server accepts the connection and closes it at once, and the client must report the
        // link as disconnected.
        server.accept().close();
        assertEquals("disconnected", next());
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        // After the close, nothing listens on the port, so connect fails and must raise the same
        // "disconnected" event.
        server.close();
        client.connect();
        assertEquals("disconnected", next());
    }
}
