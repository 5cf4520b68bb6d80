/*
 * Stand-in for the servers the app talks to, which can't be had here (the card centre, the pay
 * platform, points, invoices, the CA gateway, the transit gateway, the year-audit server, the map
 * services). One server on this machine's loopback answers them all: the JVM's proxy settings
 * (http.proxyHost/https.proxyHost, set by start()) send every request of the app to it, plain HTTP
 * in proxy form and HTTPS through CONNECT, where it speaks TLS with a certificate for the asked
 * host, signed by the stand-in CA that only the test and start runs trust (surefire's
 * javax.net.ssl.trustStore). Requests go to the handler routed for their URL; what the handlers
 * know lives in a Backend, one per server.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public class StandInServer implements AutoCloseable {

    /** Answers one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, String> savedProperties = new LinkedHashMap<>();
    /** The connections open now: closed with the server, so no client keeps talking to a stopped one. */
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    final Certificates certificates = new Certificates();
    private final ServerSocket serverSocket;
    private final Thread acceptor;
    private volatile boolean running = true;

    public StandInServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "stand-in server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts a server and points the JVM's proxy settings at it; close() puts them back. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        for (String key : PROXY_PROPERTIES) {
            server.savedProperties.put(key, System.getProperty(key));
            System.setProperty(key, key.endsWith("Host") ? "127.0.0.1" : String.valueOf(server.port()));
        }
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Routes a URL (scheme, host, port and path, as the app's URL constants give them) to a handler. */
    public StandInServer route(String url, Handler handler) {
        routes.put(key(URI.create(url.trim())), handler);
        return this;
    }

    private static String key(URI uri) {
        int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return uri.getHost().toLowerCase(Locale.ROOT) + ":" + port + path;
    }

    @Override
    public void close() throws IOException {
        // Under the lock the acceptor takes: a connection accepted before this is in connections
        // and closed below; one accepted after it finds the server stopped and is closed there.
        synchronized (connections) {
            running = false;
        }
        serverSocket.close();
        for (Socket connection : connections) {
            connection.close();
        }
        for (Map.Entry<String, String> e : savedProperties.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = serverSocket.accept();
                // Registered here, not in the worker: a busy machine may start the worker after
                // close(), which would leave the connection serving this stopped server's state to
                // a client that pools it for later runs.
                synchronized (connections) {
                    if (!running) {
                        socket.close();
                        return;
                    }
                    connections.add(socket);
                }
                Thread worker = new Thread(() -> serve(socket), "stand-in connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] requestLine = readRequestLine(in);
            if (requestLine == null) {
                return;
            }
            if ("CONNECT".equals(requestLine[0])) {
                readHeaders(in);
                String[] hostPort = requestLine[1].split(":");
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) certificates.contextFor(hostPort[0]).getSocketFactory()
                        .createSocket(s, hostPort[0], Integer.parseInt(hostPort[1]), true);
                tls.setUseClientMode(false);
                tls.setWantClientAuth(true);
                try (SSLSocket t = tls) {
                    serveRequests(t.getInputStream(), t.getOutputStream(), "https://" + requestLine[1], peerCertificates(t), null);
                }
            } else {
                serveRequests(in, s.getOutputStream(), null, null, requestLine);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            connections.remove(socket);
        }
    }

    private static Certificate[] peerCertificates(SSLSocket socket) {
        try {
            socket.startHandshake();
            return socket.getSession().getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Answers requests on one connection until it closes; origin is set for a tunnel (origin-form targets). */
    private void serveRequests(InputStream in, OutputStream out, String origin, Certificate[] clientCertificates,
                               String[] firstLine) throws IOException {
        String[] requestLine = firstLine;
        while (true) {
            if (requestLine == null) {
                requestLine = readRequestLine(in);
                if (requestLine == null) {
                    return;
                }
            }
            Map<String, String> headers = readHeaders(in);
            byte[] body = readBody(in, headers);
            URI uri = URI.create(origin == null ? requestLine[1] : origin + requestLine[1]);
            Request request = new Request(requestLine[0], uri, headers, body, clientCertificates);
            Response response = dispatch(request);
            write(out, response);
            if ("close".equalsIgnoreCase(headers.get("connection"))) {
                return;
            }
            requestLine = null;
        }
    }

    private Response dispatch(Request request) {
        Handler handler = routes.get(key(request.uri));
        if (handler == null) {
            return Response.status(404, "no such service on the stand-in: " + request.uri);
        }
        try {
            return handler.handle(request);
        } catch (Exception e) {
            return Response.status(500, e.toString());
        }
    }

    private static String[] readRequestLine(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] parts = line.split(" ");
        return new String[]{parts[0], parts[1]};
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(readFully(in, size));
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(readFully(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readFully(InputStream in, int size) throws IOException {
        byte[] bytes = new byte[size];
        int read = 0;
        while (read < size) {
            int n = in.read(bytes, read, size - read);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            read += n;
        }
        return bytes;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }

    private static void write(OutputStream out, Response response) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(response.status).append(" ")
                .append(response.status < 300 ? "OK" : "Error").append("\r\n")
                .append("Content-Type: ").append(response.contentType).append("\r\n")
                .append("Content-Length: ").append(response.body.length).append("\r\n");
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(response.body);
        out.flush();
    }

    /** One request as the app sent it. */
    public static final class Request {
        public final String method;
        public final URI uri;
        public final Map<String, String> headers;
        public final byte[] body;
        /** The client's certificate chain on a TLS connection where it showed one, else null. */
        public final Certificate[] clientCertificates;

        Request(String method, URI uri, Map<String, String> headers, byte[] body, Certificate[] clientCertificates) {
            this.method = method;
            this.uri = uri;
            this.headers = headers;
            this.body = body;
            this.clientCertificates = clientCertificates;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The query's and (for a urlencoded body) the form's parameters. */
        public Map<String, String> params() {
            Map<String, String> params = new LinkedHashMap<>();
            decode(uri.getRawQuery(), params);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                decode(text(), params);
            }
            return params;
        }

        private static void decode(String encoded, Map<String, String> into) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** One answer. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain;charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
