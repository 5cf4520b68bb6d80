package com.dalvino.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppServices;
import standin.Backend;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    /** The me tab's feedback item: the contact is asked for first, then title and text go to the card centre. */
    @Test
    public void sendFeedback() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000006", Ui.loginCipher("246810"), "");
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
        Steps.menu(main, R.id.faceback);
        Aty_Faceback feedback = Ui.next(main, Aty_Faceback.class);
        Ui.type(feedback, R.id.theame, "充值到账慢");
        Ui.type(feedback, R.id.faceback_context, "昨天的充值今天才到账");
        // Title and text are filled, but the contact is still empty, so the app toasts that a
        // contact is needed.
        Ui.tap(feedback, R.id.but);
        assertEquals(feedback.getString(R.string.please_input_link_way), Ui.toast());

        Ui.type(feedback, R.id.contact_information, user.loginName);
        Ui.tap(feedback, R.id.but);
        // The form finishes after the success toast.
        Steps.toast(feedback.getString(R.string.submit_success));
        assertTrue(feedback.isFinishing());
        AppServices.Feedback received = standIn.appServices.feedback.get(0);
        assertEquals(user.loginName, received.loginName);
        assertEquals("充值到账慢", received.title);
        assertEquals("昨天的充值今天才到账", received.content);
    }
}
