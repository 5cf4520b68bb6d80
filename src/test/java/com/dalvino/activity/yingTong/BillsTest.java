/*
 * One test gives a user 10000 on the pay platform and one paid trade of 1200, opens the centre
 * account from the home tab's grid, and checks the balance, the bill list, a bill's detail and the
 * refusal of a range that ends before it starts. Amounts are in hundredths: 10000 - 1200 = 8800
 * shows as 88.00, and the trade shows as 12.00.
 */
package com.dalvino.activity.yingTong;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.entiy.yingTong.OrdersInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.PayPlatform;
import standin.StandIn;

/** The home tab's centre account: its balance, the bills of a date range and a bill's detail. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    private StandIn standIn;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        standIn.close();
    }

    /** This month's bill and its detail; a range that ends before it starts is refused. */
    @Test
    public void balanceBillsAndDetail() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000013", Ui.loginCipher("246810"), "");
        standIn.payPlatform.credit(user.loginName, 10000);
        PayPlatform.Trade trade = standIn.payPlatform.paid(user.loginName, "便民超市", "饮料", 1200);
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
        Ui.tap(main, R.id.btn_home);
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
        Aty_centerAccount centre = Ui.next(main, Aty_centerAccount.class);
        Ui.waitFor("the balance", () -> "88.00".equals(Ui.text(centre, R.id.moneyText)));

        ((GridView) centre.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Aty_OrderList bills = Ui.next(centre, Aty_OrderList.class);
        ListView list = bills.findViewById(R.id.listview);
        Steps.settle();
        OrdersInfo bill = (OrdersInfo) list.getItemAtPosition(1);
        // The bill read from the list is the trade seeded above, matched by its trade number.
        assertEquals(trade.tradeBaseNo, bill.getTradeBaseNo());
        Screens.tapRow(list, 1);
        Aty_OrderDetail detail = Ui.next(bills, Aty_OrderDetail.class);
        Steps.settle();
        assertEquals("12.00", Ui.text(detail, R.id.money));
        assertEquals("支付成功", Ui.text(detail, R.id.status));
        assertEquals("账户余额", Ui.text(detail, R.id.payWay));

        Ui.tap(bills, R.id.endImg);
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so this sets the first month; the end then lies before the
        // range's start and is refused, though the field still shows the chosen date.
        end.updateDate(2020, 0, 1);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Steps.toast("开始时间不能晚于结束时间");
        assertEquals("2020-01-01", Ui.text(bills, R.id.endTime));
    }
}
