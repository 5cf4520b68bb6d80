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
    public final CaGateway caGateway;
    public final AppServices appServices;
    public final Listings listings;
    public final CardCentre cardCentre;
    public final LostCards lostCards;
    public final PayPlatform payPlatform;
    public final PayGateway payGateway;
    public final Appointments appointments;
    public final RideCodes rideCodes;
    public final Invoices invoices;
    public final Vouchers vouchers;
    public final Points points;
    public final Recharge recharge;
    /** The transit gateway, which test code tells of payments and Alipay consents. */
    public final TransitGateway transit;
    /** The elderly card's year-audit server: cards issued, audit orders (test code reports one paid). */
    public final YearAuditServer yearAudit;
    public final AmapServices amap;
    /** The centre account pay keyboard's certificate service. */
    public final CertService certService;

    private StandIn(StandInServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
        caGateway = new CaGateway(backend, server.certificates);
        appServices = new AppServices(backend);
        listings = new Listings(backend);
        cardCentre = new CardCentre(backend);
        lostCards = new LostCards(backend, cardCentre);
        payPlatform = new PayPlatform(backend, caGateway);
        payGateway = new PayGateway(backend, payPlatform);
        appointments = new Appointments(backend, payGateway, payPlatform);
        rideCodes = new RideCodes(backend, payPlatform);
        invoices = new Invoices(backend);
        vouchers = new Vouchers(backend);
        points = new Points(backend);
        recharge = new Recharge(backend, payGateway, cardCentre);
        transit = new TransitGateway(backend);
        yearAudit = new YearAuditServer(backend);
        amap = new AmapServices(backend);
        certService = new CertService(backend, server.certificates, cardCentre);
    }

    public static StandIn start() throws IOException {
        StandInServer server = StandInServer.start();
        Backend backend = new Backend(KeyUtil.signKey);
        new Accounts(backend).install(server);
        StandIn standIn = new StandIn(server, backend);
        standIn.caGateway.install(server);
        standIn.appServices.install(server);
        standIn.listings.install(server);
        standIn.cardCentre.install(server);
        standIn.lostCards.install(server);
        standIn.payPlatform.install(server);
        standIn.payGateway.install(server);
        standIn.appointments.install(server);
        standIn.rideCodes.install(server);
        standIn.invoices.install(server);
        standIn.vouchers.install(server);
        standIn.points.install(server);
        standIn.recharge.install(server);
        standIn.transit.install(server);
        standIn.yearAudit.install(server);
        standIn.amap.install(server);
        standIn.certService.install(server);
        return standIn;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
