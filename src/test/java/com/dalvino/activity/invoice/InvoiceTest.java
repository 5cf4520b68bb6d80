package com.dalvino.activity.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.lctUtil.url.InvoiceUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;
import standin.StandIn;

/**
 * Invoices from the home tab: pick a card's recharges, fill in and submit the invoice, see it among
 * my invoices with its source recharges; the H5 e-invoice page.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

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
    public void invoiceARechargeAndFindIt() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000004", Ui.loginCipher("445566"), "");
        // The two amounts sum to 8000, which the form later shows as 80.00元, so the amounts are in
        // hundredths.
        standIn.invoices.recharge(user.loginName, "31010001000001", 5000);
        standIn.invoices.recharge(user.loginName, "31010001000001", 3000);
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "445566");
        Ui.tap(main, R.id.btn_home);
        ((GridView) main.findViewById(R.id.gridview)).performItemClick(null, 5, 0);
        Aty_Invoice_Main hub = Ui.next(main, Aty_Invoice_Main.class);

        Screens.tapItem(hub, R.id.offlineInvoice);
        // The offline item loads the H5 invoice URL with the logged-in session id appended as the
        // s parameter.
        assertEquals(InvoiceUrl.invoidcH5 + "?s=" + user.sessionId,
                Screens.loaded(Ui.next(hub, Aty_Invoice_Offline.class).findViewById(R.id.webView)));

        Screens.tapItem(hub, R.id.rechargeInvoice);
        Aty_Invoice_Recharge recharges = Ui.next(hub, Aty_Invoice_Recharge.class);
        ExpandableListView orders = recharges.findViewById(R.id.listView);
        // The adapter is set only once the recharges arrive, so the test waits for it to be
        // non-null.
        Ui.waitFor("the recharges", () -> orders.getExpandableListAdapter() != null);
        ExpandableListAdapter cards = orders.getExpandableListAdapter();
        // Clicks the layout of child 0 and child 1 of group 0, picking both recharges of the one
        // card; isLastChild is true only for the second.
        for (int i = 0; i < 2; i++) {
            cards.getChildView(0, i, i == 1, null, orders).findViewById(R.id.layout).performClick();
        }
        Ui.tap(recharges, R.id.btnNext);
        Aty_invoice_openInvoice form = Ui.next(recharges, Aty_invoice_openInvoice.class);
        // Lets the form's pending work run before its amount is read.
        Ui.idle();
        assertEquals("80.00元", Ui.text(form, R.id.money));
        Ui.type(form, R.id.invoiceTitle, "张三");
        Ui.type(form, R.id.phoneNo, user.loginName);
        // An address without @ is sent first, to check that commit is refused with a toast before
        // a valid one is typed.
        Ui.type(form, R.id.email, "zhangsan.example");
        Ui.tap(form, R.id.commit);
        assertEquals("邮箱地址输入有误", Ui.toast());
        Ui.type(form, R.id.email, "zhangsan@example.com");
        Ui.tap(form, R.id.commit);
        Ui.waitFor("the invoice", form::isFinishing);
        Aty_Invoice_openResult result = Ui.next(form, Aty_Invoice_openResult.class);
        assertEquals("开票成功，电子发票将发送至zhangsan@example.com", Ui.text(result, R.id.tip));

        // The back key on the result page brings the user back to the hub.
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hub = Ui.next(result, Aty_Invoice_Main.class);
        Screens.tapItem(hub, R.id.myInvoice);
        Aty_Invoice_MyInvoice mine = Ui.next(hub, Aty_Invoice_MyInvoice.class);
        ListView list = mine.findViewById(R.id.listView);
        // My invoices waits for three rows, and row 1 opens the new invoice's detail.
        Ui.waitFor("my invoices", () -> Screens.rows(list) == 3);
        assertTrue(StartApp.visibleTexts().contains("开票成功"));
        Screens.tapRow(list, 1);
        Aty_Invoice_Detail detail = Ui.next(mine, Aty_Invoice_Detail.class);
        assertEquals("张三", Ui.text(detail, R.id.invoiceHead));
        assertEquals("80.00元", Ui.text(detail, R.id.invoiceMoney));
        Screens.tapItem(detail, R.id.invoiceSource);
        Aty_Invoice_Source source = Ui.next(detail, Aty_Invoice_Source.class);
        // The source page fills in asynchronously, so the test waits for the card number before
        // counting two recharge rows.
        Ui.waitFor("the source recharges", () -> Ui.text(source, R.id.cardNo).equals("卡号: 31010001000001"));
        assertEquals(2, ((ListView) source.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
