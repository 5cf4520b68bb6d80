/*
 * Sets up a card centre user with a total of 12000, one spend of 200 and an unsold card. The user
 * logs in through MainTab, and the EvenService is started from the intent MainTab asked for. The
 * centre account screen is then built directly and its grid positions are tapped in turn. Each
 * screen they open is built from its started intent by Ui.next. The account's total ties the steps
 * together: 11800 after the spend, 11300 after the 500 QR payment. The other two tests open the
 * subsidies list and the second scanner without logging in.
 */
package com.dalvino.activity.home.centerAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Ui;
import com.dalvino.activity.home.AtyCardAdd;
import com.dalvino.activity.home.nfc.Activity_myCard_SubsidyConfirm;
import com.dalvino.activity.home.qr.Activity_Center_QRScan;
import com.dalvino.activity.home.qr.Activity_Center_QRScan_Just;
import com.dalvino.activity.home.qr.Activity_center_QRPay;
import com.dalvino.activity.home.qr.Activity_center_QRPay_success;
import com.dalvino.activity.merchants.Activity_merchantDetail;
import com.dalvino.activity.merchants.Activity_merchants_list;
import com.dalvino.activity.yingTong.Aty_SelectMoneyAndType;
import com.dalvino.service.EvenService;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.Backend;
import standin.CardCentre;
import standin.StandIn;

/**
 * The centre account (a screen the app never starts, opened by a logged-in user, with the event
 * service MainTab started): its balance, spending, card pack, outlets and merchants, QR pay scan;
 * the subsidies pages; the second QR scanner, which gives back what it read.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreAccountTest {

    private StandIn standIn;
    /**
     * Only the first test creates it, so stopServers destroys it only when it is set.
     */
    private ServiceController<EvenService> events;

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
    }

    @After
    public void stopServers() throws Exception {
        if (events != null) {
            events.destroy();
        }
        standIn.close();
    }

    @Test
    public void balanceSpendingCardsAndMerchants() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000008", Ui.loginCipher("314159"), "");
        // The server's account for this login; the test reads and changes its fields directly.
        CardCentre.Account account = standIn.cardCentre.account(user.loginName);
        // Amounts are in the smallest unit: 12000 less the 200 spend shows as 118.00.
        account.total = 12000;
        account.spend("公交消费", 200, "1路");
        // The sold card's printNo is what gets added to the pack below.
        CardCentre.Card card = standIn.cardCentre.sell("31010001000003", "110101199003071234", "王五", 1000);
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "314159");
        // Logging in makes MainTab start the event service; Robolectric only records that start,
        // so the service is built here from the recorded intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        events = Robolectric.buildService(EvenService.class, service).create();

        Activity_centerAccount centre = Robolectric.buildActivity(Activity_centerAccount.class).setup().get();
        Ui.waitFor("the balance", () -> Ui.text(centre, R.id.moneyText).equals("118.00"));
        GridView grid = centre.findViewById(R.id.gridview);
        // Grid positions used here: 2 spending, 3 card pack, 4 outlets, 1 top-up, 0 QR pay scan.
        grid.performItemClick(null, 2, 0);
        Activity_Center_Account_Query spending = Ui.next(centre, Activity_Center_Account_Query.class);
        Ui.waitFor("the spending", () -> Screens.rows(spending.findViewById(R.id.listview)) == 3);
        assertEquals("118.00", Ui.text(spending, R.id.money));
        // The 200 spend is listed as 2.00元.
        assertTrue(StartApp.visibleTexts().contains("2.00元"));

        grid.performItemClick(null, 3, 0);
        Activity_myCard cards = Ui.next(centre, Activity_myCard.class);
        // The pack starts empty, and the screen reports that with a toast.
        Ui.waitFor("the empty pack", () -> "没有数据".equals(Ui.toast()));
        Ui.tap(cards, R.id.addLayout);
        AtyCardAdd add = Ui.next(cards, AtyCardAdd.class);
        // Four digits is too short, so the add screen answers with a length toast.
        Ui.type(add, R.id.card, "3101");
        Ui.tap(add, R.id.but);
        assertEquals("输入卡号长度不对", Ui.toast());
        Ui.type(add, R.id.card, card.printNo);
        Ui.tap(add, R.id.but);
        Ui.waitFor("the card added", add::isFinishing);
        // A 500 subsidy is set for the card after it is added, then the pack is opened again so
        // its one row carries it; 500 shows as 5.00元.
        account.cardSubsidy.put(card.printNo, 500L);
        grid.performItemClick(null, 3, 0);
        cards = Ui.next(centre, Activity_myCard.class);
        ListView list = cards.findViewById(R.id.list);
        Ui.waitFor("the pack", () -> Screens.rows(list) == 1);
        Screens.tapRow(list, 0);
        Activity_myCard_SubsidyConfirm subsidy = Ui.next(cards, Activity_myCard_SubsidyConfirm.class);
        assertEquals(card.printNo, Ui.text(subsidy, R.id.tv_card_no));
        assertEquals("5.00元", Ui.text(subsidy, R.id.tv_card_subsidy));

        grid.performItemClick(null, 4, 0);
        Activity_center_networkPoint outlets = Ui.next(centre, Activity_center_networkPoint.class);
        Screens.tapItem(outlets, R.id.bookShop);
        Activity_merchants_list merchants = Ui.next(outlets, Activity_merchants_list.class);
        ListView shops = merchants.findViewById(R.id.listview);
        Ui.waitFor("the book shops", () -> Screens.rows(shops) == 4);
        Screens.tapRow(shops, 1);
        // Flattening the started intent with its extras does what a real start does; an extra that
        // cannot be written throws here. The parcel is only needed for this and is recycled.
        Parcel sent = Parcel.obtain(); // the shop (with its branch) goes to its page as the platform sends it
        shadowOf(merchants).peekNextStartedActivity().writeToParcel(sent, 0);
        sent.recycle();
        Activity_merchantDetail shop = Ui.next(merchants, Activity_merchantDetail.class);
        assertEquals("文化书城", Ui.text(shop, R.id.mName));
        assertEquals("0371-55501001", Ui.text(shop, R.id.mPhone));

        grid.performItemClick(null, 1, 0);
        // Position 1 only starts the top-up screen, and only the started class name is checked.
        assertEquals(Aty_SelectMoneyAndType.class.getName(), Screens.started(centre));
        // The scanner's permissions are granted before it is opened.
        Screens.grant(Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.FLASHLIGHT,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.performItemClick(null, 0, 0);
        Activity_Center_QRScan scan = Ui.next(centre, Activity_Center_QRScan.class);
        Screens.showCode(scan.findViewById(R.id.zxingview), "POS0001");
        // A code this short is not taken as a pay code.
        assertEquals("请再次扫描二维码", Ui.toast());
        // Pads the code with spaces on the right to 140 characters; its last ten digits,
        // 0000000500, come out on the pay page as 5.00元.
        String posCode = String.format("%-140s", "POS00000000000000001RANDOM0000000001" + "0000000500");
        Screens.showCode(scan.findViewById(R.id.zxingview), posCode);
        Activity_center_QRPay pay = Ui.next(scan, Activity_center_QRPay.class);
        assertEquals("5.00元", Ui.text(pay, R.id.tv_qrpay_money));
        // The cert service checks the digits typed on the pay keyboard below against this
        // password.
        standIn.certService.setPayPassword(user.loginName, "246810");
        Ui.tap(pay, R.id.btn_qrpay_confirm);
        // This pay keyboard is a grid from the keyboard library, not the Button board
        // Ui.typeSecure presses, so each digit's position is found by the item's "name" entry and
        // clicked.
        GridView keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(dalvino.com.ixvenex.R.id.gv_keybord);
        for (char digit : "246810".toCharArray()) {
            for (int position = 0; position < keys.getCount(); position++) {
                if (String.valueOf(digit).equals(((Map<?, ?>) keys.getAdapter().getItem(position)).get("name"))) {
                    keys.performItemClick(null, position, position);
                }
            }
        }
        Ui.waitFor("the payment", pay::isFinishing);
        Activity_center_QRPay_success paid = Ui.next(pay, Activity_center_QRPay_success.class);
        assertEquals("支付金额：5.00元", Ui.text(paid, R.id.msg));
        // 11800 after the spend, less the 500 paid by QR.
        assertEquals(11300, account.total);
    }

    @Test
    public void subsidiesListAndDetail() {
        Activity_subsidies_list subsidies = Robolectric.buildActivity(Activity_subsidies_list.class).setup().get();
        ListView list = subsidies.findViewById(R.id.listview);
        // The list is expected to hold 10 rows, and tapping the first opens its detail.
        assertEquals(10, Screens.rows(list));
        Screens.tapRow(list, 0);
        Ui.next(subsidies, Activity_subsidies_Detail.class);
    }

    @Test
    public void secondScannerGivesBackWhatItRead() throws Exception {
        // Granted before the scanner is built.
        Screens.grant(Manifest.permission.CAMERA);
        Activity_Center_QRScan_Just scan = Robolectric.buildActivity(Activity_Center_QRScan_Just.class).setup().get();
        Screens.showCode(scan.findViewById(R.id.zxingview), "31010001000003");
        assertEquals("扫描二维码成功", Ui.toast());
        assertTrue(scan.isFinishing());
        // The scanner finishes and gives back the read text as the result intent's "result" extra.
        assertEquals("31010001000003", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }
}
