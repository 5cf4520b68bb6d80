/*
 * One test drives the points screen for a user seeded with one earning in the StandIn points
 * service. It checks the total, grade and record the screen shows, the rules page it loads and the
 * daily sign-in. Logging out and in again resets the screen's sign-in label, while the service
 * still refuses a second sign-in and keeps the total.
 */
package com.dalvino.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.entiy.PointsDetail;
import com.dalvino.lctUtil.url.PointsURL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    /**
     * The me tab's points: total, grade and record from the points service, the rules page, the
     * day's sign-in; signed in again after logging out and in, the service refuses it.
     */
    @Test
    public void pointsRecordAndDailySignIn() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000007", Ui.loginCipher("246810"), "");
        // The single earning of type "01" gives the starting total of 100 and the record row
        // checked below.
        standIn.points.earn(user.loginName, "01");
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
        Steps.menu(main, R.id.integral);
        Aty_Points points = Ui.next(main, Aty_Points.class);
        Steps.settle();
        assertEquals("100", Ui.text(points, R.id.integral));
        assertEquals("青铜会员", Ui.text(points, R.id.grade));
        // The record list is read at position 1, where the "01" entry appears.
        ListView record = points.findViewById(R.id.listview);
        assertEquals("01", ((PointsDetail) record.getItemAtPosition(1)).getType());

        Ui.tap(points, R.id.iv_question);
        Aty_Points_Question rules = Ui.next(points, Aty_Points_Question.class);
        assertEquals(PointsURL.lctPointsExplain, shadowOf((WebView) rules.findViewById(R.id.web)).getLastLoadedUrl());

        Ui.tap(points, R.id.signin);
        Steps.settle();
        assertEquals("已签到", Ui.text(points, R.id.tv_signin));
        // Signing in adds 5 points on the service: 100 + 5 = 105.
        assertEquals(105, standIn.points.account(user.loginName).total);

        Ui.tap(main, R.id.btn_aty_login_exitlogin);
        Steps.confirm("确定退出当前登陆？");
        Ui.logIn(main, user, "246810");
        Steps.menu(main, R.id.integral);
        points = Ui.next(main, Aty_Points.class);
        Steps.settle();
        // After the fresh login the button shows as not yet used, so only the service's refusal
        // keeps the total at 105 after the second tap.
        assertEquals("签到", Ui.text(points, R.id.tv_signin));
        Ui.tap(points, R.id.signin);
        Steps.toast("今天已经签到过了");
        assertEquals("已签到", Ui.text(points, R.id.tv_signin));
        assertEquals(105, standIn.points.account(user.loginName).total);
    }
}
