/*
 * Checks two ways into message screens. From the me tab, the messages item first leads to the
 * login screen and, once logged in, opens the user's message page. A broadcast push notification
 * starts a web page for the url in its extra. The servers are started for both tests, though only
 * the first adds a user.
 */
package com.dalvino.activity.home.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.me.Aty_login;
import com.dalvino.lctUtil.url.TCSUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import standin.Backend;
import standin.StandIn;

/** My messages from the me tab (a logged-in user's), and the page a push notification opens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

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
    public void myMessagesNeedALogin() throws Exception {
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.tap(main, R.id.btn_me);
        Screens.tapItem(main, R.id.myMessage);
        // Without a login, the item starts the login screen instead; only the started class is
        // checked.
        assertEquals(Aty_login.class.getName(), Screens.started(main));

        Backend.User user = standIn.backend.addUser("13800000005", Ui.loginCipher("778899"), "");
        // logIn taps through the me tab itself, so the same main screen is reused.
        Ui.logIn(main, user, "778899");
        Screens.tapItem(main, R.id.myMessage);
        Activity_MyMessage messages = Ui.next(main, Activity_MyMessage.class);
        // This new user has no messages, so the page shows its image and hides the list.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void anOpenedNotificationShowsItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        for (String news : new String[]{"N0001", "N0002"}) {
            String address = TCSUrl.IP_TCS + "news/" + news + ".html";
            // The category and package are the app's own, so the app's receiver takes the
            // broadcast; the address travels in the JSON extra under "url".
            Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                    .setPackage(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"" + address + "\"}");
            app.sendBroadcast(push);
            // The receiver runs on the main looper, so the looper is idled before the test checks
            // what it started.
            Ui.idle();
            // Each of the two notifications in turn starts MessageWeb with its own address.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(MessageWeb.class.getName(), started.getComponent().getClassName());
            MessageWeb page = Robolectric.buildActivity(MessageWeb.class, started).setup().get();
            assertEquals(address, Screens.loaded(page.findViewById(R.id.web)));
        }
    }
}
