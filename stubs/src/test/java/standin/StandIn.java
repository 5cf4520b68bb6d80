/*
 * The server stand-in as the test and start runs use it: one StandInServer on loopback, the JVM's
 * proxy settings pointed at it, and every service area of the app's servers installed on one
 * Backend. close() stops it and puts the proxy settings back.
 */
package standin;

import com.dalvino.lctUtil.KeyUtil;

import java.io.IOException;

public final class StandIn implements AutoCloseable {

    public final StandInServer server;
    public final Backend backend;

    private StandIn(StandInServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
    }

    public static StandIn start() throws IOException {
        StandInServer server = StandInServer.start();
        Backend backend = new Backend(KeyUtil.signKey);
        new Accounts(backend).install(server);
        new CaGateway(backend, server.certificates).install(server);
        new AmapServices(backend).install(server);
        return new StandIn(server, backend);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
