/*
 * Keeps one socket per instance; open() and send() queue on a single worker thread, so a send
 * queued after open() runs only once the connect attempt ends. A successful connect starts a
 * reader thread that loops over length-prefixed frames until the stream ends or fails, and then
 * closes the socket. The socket field is shared by the worker, the reader and close(), and is
 * volatile so each thread sees the latest value.
 */
package com.aldetor.util.tcp;

import android.content.Context;

import com.aldetor.util.L;
import com.dalvino.lctUtil.url.TCSUrl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A TCP connection to the app's server (the TCS host, port PORT), framed as in Packet. Connecting
 * and sending run on one worker thread, in the order asked; replies are read on a thread of their
 * own and handed to the ISocketResponse.
 */
public class Client {

    /**
     * Only the host of the TCS URL is taken; its scheme, port and path are dropped, and PORT is
     * used instead.
     */
    public static String HOST = URI.create(TCSUrl.IP_TCS).getHost();
    public static int PORT = 9000;

    private final ISocketResponse response;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile Socket socket;

    public Client(Context context, ISocketResponse response) {
        this.response = response;
    }

    public void open() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Skips when a live socket exists, so repeated open() calls make no second
                // connection.
                if (!isNeedConn()) {
                    return;
                }
                try {
                    Socket s = new Socket();
                    // Waits up to 15 s; on failure socket keeps its old value and the response
                    // hears nothing.
                    s.connect(new InetSocketAddress(HOST, PORT), 15000);
                    socket = s;
                    startReading(s);
                } catch (IOException e) {
                    L.e("tcp", "connect failed: " + e.getMessage());
                }
            }
        });
    }

    /** Whether there is no live connection. */
    public boolean isNeedConn() {
        Socket s = socket;
        return s == null || s.isClosed() || !s.isConnected();
    }

    public void send(final Packet packet) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = socket;
                // A send before any connect succeeds is logged and dropped, not retried.
                if (s == null) {
                    L.e("tcp", "not connected");
                    return;
                }
                try {
                    OutputStream out = s.getOutputStream();
                    out.write(packet.getPacket());
                    out.flush();
                } catch (IOException e) {
                    L.e("tcp", "send failed: " + e.getMessage());
                    // Closing makes the reader's blocked read fail, so the reader thread ends as
                    // well.
                    close(s);
                }
            }
        });
    }

    /** Closes the connection and stops the worker; the client takes no more work. */
    public void close() {
        // Queued open and send tasks that have not started are discarded.
        worker.shutdownNow();
        Socket s = socket;
        if (s != null) {
            close(s);
        }
    }

    private void startReading(final Socket s) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    while (true) {
                        // Each frame is a 4-byte big-endian length and then that many bytes, as
                        // Packet writes them; readInt throws EOFException when the server closes,
                        // which ends the loop.
                        byte[] data = new byte[in.readInt()];
                        in.readFully(data);
                        // Called on this reader thread, so an implementation must switch to the
                        // main thread itself before it touches views.
                        response.onSocketResponse(new String(data, Charset.forName("UTF-8")), data);
                    }
                } catch (IOException e) {
                    L.e("tcp", "connection ended: " + e.getMessage());
                    close(s);
                }
            }
        }).start();
    }

    private void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
