package com.aldetor.util.http;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.Steps;
import com.dalvino.activity.loss.Activity_loss_Main;
import com.dalvino.activity.loss.Activity_loss_cardList;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.YFEURL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StandIn;
import standin.StandInServer;

/**
 * The lost-card list posts its lookup before it sets up the list the answer fills, and its error
 * branch shows a toast: HttpUtils must answer on the main thread, after the caller's code.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private static final String ID_NUMBER = "410102199001011234";
    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
        // the card centre's lookup of the cards an ID number holds (the lost-card jobs' service)
        standIn.server.route(YFEURL.queryByIdno, request -> {
            Map<String, String> p = request.params();
            String cards = standIn.backend.signed(p) && ID_NUMBER.equals(p.get("idcardNo"))
                    ? "[{\"cardNo\":\"3104000012345678\",\"sellTime\":\"20200101093000\",\"cardState\":\"00\"}]" : "[]";
            return StandInServer.Response.json("{\"flag\":\"00\",\"data\":" + cards + "}");
        });
        UserSPUtils.put(RuntimeEnvironment.getApplication(), UserSPUtils.paperNo, ID_NUMBER);
    }

    @After
    public void stopServers() throws Exception {
        Activity_loss_Main.activities.clear();
        standIn.close();
    }

    @Test
    public void answersComeOnTheMainThreadAfterTheCallersCode() throws Exception {
        Activity_loss_cardList cards = Robolectric.buildActivity(Activity_loss_cardList.class).setup().get();
        Steps.settle();
        assertEquals(1, ((ListView) cards.findViewById(R.id.listview)).getAdapter().getCount());

        standIn.close();   // no server: the failure comes back the same way
        Robolectric.buildActivity(Activity_loss_cardList.class).setup();
        Steps.toast("网络异常");
    }
}
