/*
 * Tests the home tab against StandIn's servers. The banner opens CommUrl.adsUrl while no adverts
 * are listed, and the listed advert's page once they are. Grid cells open their pages, but a
 * logged-out user is sent to login first. Each page is checked by the URL its WebView loaded or by
 * the class of the activity started. Sub-screens' items are tapped by id, and the outlets map's
 * location permissions are granted first.
 */
package com.dalvino.fragment;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.widget.GridView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.home.Activity_Ads_Web;
import com.dalvino.activity.home.Activity_home_instro;
import com.dalvino.activity.home.Activity_more;
import com.dalvino.activity.home.Activity_subway_query;
import com.dalvino.activity.home.centerAccount.Activity_Center_Account_Park;
import com.dalvino.activity.home.map.Activity_BusinessOutlets;
import com.dalvino.activity.home.map.Activity_home_MetroSelfserviceMachine;
import com.dalvino.activity.home.map.Activity_home_directStore;
import com.dalvino.activity.home.map.Activity_home_weishang;
import com.dalvino.activity.me.Aty_About;
import com.dalvino.activity.me.Aty_CATCommonSense;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.activity.subwayQuery.Aty_OperationTime;
import com.dalvino.activity.subwayQuery.Aty_SiteInfo;
import com.dalvino.activity.subwayQuery.Aty_TicketPriceQuery;
import com.dalvino.lctUtil.url.CommUrl;
import com.amap.activitys.CATStartPointEndPointActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.StandIn;

/** The home tab: the banner of the city's adverts and the grid's pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    @Test
    public void bannerShowsTheHeaviestAdvertAndOpensItsPage() throws Exception {
        List<JsonObject> adverts = new ArrayList<>(standIn.listings.adverts);
        // With the adverts cleared before launch, a banner tap falls back to CommUrl.adsUrl.
        standIn.listings.adverts.clear();
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        main.findViewById(R.id.id_banner).performClick();
        // No one is logged in here, so the session parameter is appended empty.
        assertEquals(CommUrl.adsUrl + "?lct_app_sessionId=", Screens.loaded(Ui.next(main, Activity_Ads_Web.class).findViewById(R.id.web)));

        standIn.listings.adverts.addAll(adverts);
        // The app is relaunched so it fetches the restored adverts. The wait is on an advert's
        // title becoming visible.
        main = StartApp.launch().get();
        Ui.waitFor("the adverts", () -> StartApp.visibleTexts().contains("老年卡年审须知"));
        main.findViewById(R.id.id_banner).performClick();
        // This is the heaviest advert's link, with from=banner and the still-empty session
        // parameter appended.
        assertEquals("http://203.0.113.31:8000/LCTCS/activity/elder.html?from=banner&lct_app_sessionId=",
                Screens.loaded(Ui.next(main, Activity_Ads_Web.class).findViewById(R.id.web)));
    }

    @Test
    public void gridOpensItsPages() throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        GridView grid = main.findViewById(R.id.gridview);
        grid.performItemClick(null, 2, 0);
        // Position 2 leads a logged-out user to the login screen instead of its page.
        assertEquals(Aty_login.class.getName(), Screens.started(main));

        Backend.User user = standIn.backend.addUser("13800000002", Ui.loginCipher("135790"), "");
        Ui.logIn(main, user, "135790");
        Ui.tap(main, R.id.btn_home);
        // After the login the home tab is reopened and the grid looked up again before any cell is
        // tapped.
        grid = main.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        assertEquals(CommUrl.business, Screens.loaded(Ui.next(main, Activity_home_instro.class).findViewById(R.id.web)));
        // Position 2 now opens its page, unlike the tap made while logged out.
        grid.performItemClick(null, 2, 0);
        assertEquals(CommUrl.weishang, Screens.loaded(Ui.next(main, Activity_home_weishang.class).findViewById(R.id.web)));
        grid.performItemClick(null, 7, 0);
        assertEquals(CommUrl.CenterParkUrl, Screens.loaded(Ui.next(main, Activity_Center_Account_Park.class).findViewById(R.id.web)));

        // Location permissions are granted before the outlets map, position 4, is opened.
        Screens.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        grid.performItemClick(null, 4, 0);
        Activity outlets = Ui.next(main, Activity_BusinessOutlets.class);
        Screens.tapItem(outlets, R.id.businessoutlets_direct_store);
        assertEquals(CommUrl.directStore, Screens.loaded(Ui.next(outlets, Activity_home_directStore.class).findViewById(R.id.web)));
        Screens.tapItem(outlets, R.id.businessoutlets_metro_selfservice_machine);
        assertEquals(CommUrl.MetroSelfserviceMachine,
                Screens.loaded(Ui.next(outlets, Activity_home_MetroSelfserviceMachine.class).findViewById(R.id.web)));

        // Position 6 opens the subway query screen, whose three items each load their own CommUrl
        // page.
        grid.performItemClick(null, 6, 0);
        Activity subway = Ui.next(main, Activity_subway_query.class);
        Screens.tapItem(subway, R.id.subwaySiteInfo);
        assertEquals(CommUrl.siteInfoUrl, Screens.loaded(Ui.next(subway, Aty_SiteInfo.class).findViewById(R.id.web)));
        Screens.tapItem(subway, R.id.subwayOperationTime);
        assertEquals(CommUrl.operationTimeUrl, Screens.loaded(Ui.next(subway, Aty_OperationTime.class).findViewById(R.id.web)));
        Screens.tapItem(subway, R.id.subwayTicketPriceQuery);
        assertEquals(CommUrl.ticketPriceQueryUrl, Screens.loaded(Ui.next(subway, Aty_TicketPriceQuery.class).findViewById(R.id.web)));

        // On the more screen, each item is checked only by the class of the activity it starts.
        grid.performItemClick(null, 8, 0);
        Activity more = Ui.next(main, Activity_more.class);
        Screens.tapItem(more, R.id.questions);
        assertEquals(Aty_CATCommonSense.class.getName(), Screens.started(more));
        Screens.tapItem(more, R.id.contactWays);
        assertEquals(Aty_About.class.getName(), Screens.started(more));
        Screens.tapItem(more, R.id.roadsQuery);
        assertEquals(CATStartPointEndPointActivity.class.getName(), Screens.started(more));
    }
}
