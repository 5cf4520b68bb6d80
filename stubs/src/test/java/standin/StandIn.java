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
    public final AppServices appServices;
    public final PayPlatform payPlatform;
    public final Points points;

    private StandIn(StandInServer server, Backend backend, AppServices appServices, PayPlatform payPlatform, Points points) {
        this.server = server;
        this.backend = backend;
        this.appServices = appServices;
        this.payPlatform = payPlatform;
        this.points = points;
    }

    public static StandIn start() throws IOException {
        StandInServer server = StandInServer.start();
        Backend backend = new Backend(KeyUtil.signKey);
        new Accounts(backend).install(server);
        PayPlatform payPlatform = new PayPlatform(backend);
        payPlatform.install(server);
        new CaGateway(backend, server.certificates, payPlatform).install(server);
        AppServices appServices = new AppServices(backend);
        appServices.install(server);
        Points points = new Points(backend);
        points.install(server);
        return new StandIn(server, backend, appServices, payPlatform, points);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
