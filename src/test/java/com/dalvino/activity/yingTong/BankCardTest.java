/*
 * Two tests cover the me tab's bank cards against the StandIn pay platform. A user with no card is
 * sent to the bind form, which checks the ID number and hands an auto-submitting HTML page to
 * Aty_addBankCardWeb; once that screen returns, the form queries the bind order until it finishes,
 * and the card is then listed, masked and unbound. A seeded card with status "0" is rebound from
 * its detail screen. submitBankForm posts the page's form as the WebView would.
 */
package com.dalvino.activity.yingTong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvino.R;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dalvino.entiy.yingTong.BankCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Backend;
import standin.PayPlatform;
import standin.StandIn;

/** The me tab's bank cards: the first bound on the bank's page (the real-name step), listed, unbound; a lapsed one bound again. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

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
    public void bindListAndUnbind() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000015", Ui.loginCipher("246810"), "");
        ActivityController<? extends Activity> started = StartApp.launch();
        Activity main = started.get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
        // The resume makes the me tab reload before the bank card entry is opened.
        started.pause().resume();   // back on the me tab
        Steps.settle();
        Steps.menu(main, R.id.bankCard);
        assertEquals("未绑定银行卡，请先绑定银行卡", Ui.toast());
        Aty_addBankCard bind = Ui.next(main, Aty_addBankCard.class);
        Ui.type(bind, R.id.bankCardNo, "6235000000001234");
        Ui.type(bind, R.id.name, "张三");
        // Seventeen characters fail the form's ID format check; the eighteen-character number
        // entered next passes it.
        Ui.type(bind, R.id.certNo, "41010219900101123");
        Ui.tap(bind, R.id.btn_add);
        Steps.toast("证件号码格式不正确");
        Ui.type(bind, R.id.certNo, "410102199001011234");
        Ui.tap(bind, R.id.btn_add);
        Ui.waitFor("the bank's page", () -> shadowOf(bind).peekNextStartedActivity() != null);
        Aty_addBankCardWeb bank = Ui.next(bind, Aty_addBankCardWeb.class);
        // The form is posted here with the page's own action and field, as loading the page in the
        // WebView would.
        submitBankForm(bank.getIntent().getStringExtra("html"));   // what the page's form does in the WebView
        bank.finish();
        // The result code is cancelled, yet the bind still completes, because the bind screen goes
        // on to query the bind order after the form has been posted.
        shadowOf(bind).receiveResult(bank.getIntent(), Activity.RESULT_CANCELED, null);
        Ui.waitFor("the bind order's query", () -> {
            // Each check advances time by 3000 ms, which lets the bind screen's delayed order
            // query run until it finishes the screen.
            Screens.passTime(3000);
            return bind.isFinishing();
        });
        // The binding leaves the form's name on the backend user as the real name.
        assertEquals("张三", user.realName);

        started.pause().resume();
        Steps.settle();
        Steps.menu(main, R.id.bankCard);
        Aty_bankCard cards = Ui.next(main, Aty_bankCard.class);
        ListView list = cards.findViewById(R.id.listView);
        Steps.settle();
        assertEquals("6235000000001234", ((BankCard) list.getItemAtPosition(1)).getBankCardNo());
        Screens.tapRow(list, 1);
        Aty_unbind_BankCard card = Ui.next(cards, Aty_unbind_BankCard.class);
        assertEquals("6235**********1234", Ui.text(card, R.id.bankCardNo));
        Ui.tap(card, R.id.btnUnbind);
        // The confirmation shows the full card number, while the detail screen shows it masked.
        assertEquals("确定要删除城市银行卡号为6235000000001234的借记卡吗？", Screens.dialog());
        Screens.confirm();
        Ui.waitFor("the unbinding", card::isFinishing);
        assertEquals("解除成功", Ui.toast());
        assertEquals(0, standIn.payPlatform.cards.size());
    }

    @Test
    public void lapsedCardBoundAgain() throws Exception {
        Backend.User user = standIn.backend.addUser("13800000016", Ui.loginCipher("246810"), "");
        user.realName = "李四";
        user.certId = "410102199001015678";
        PayPlatform.Card lapsed = standIn.payPlatform.addCard(user.loginName, "6217990000005678", "13900000016");
        // Status "0" makes this the lapsed card; the rebind is proven by its status becoming "1"
        // at the end.
        lapsed.status = "0";
        ActivityController<? extends Activity> started = StartApp.launch();
        Activity main = started.get();
        Ui.agreePrivacy();
        Ui.logIn(main, user, "246810");
        started.pause().resume();   // back on the me tab
        Steps.settle();
        Steps.menu(main, R.id.bankCard);
        Aty_bankCard cards = Ui.next(main, Aty_bankCard.class);
        Steps.settle();
        Screens.tapRow(cards.findViewById(R.id.listView), 1);
        Aty_unbind_BankCard card = Ui.next(cards, Aty_unbind_BankCard.class);
        assertNotNull(((BitmapDrawable) ((ImageView) card.findViewById(R.id.img)).getDrawable()).getBitmap());   // the bank's icon
        Ui.tap(card, R.id.rebind);
        Aty_addBankCard bind = Ui.next(card, Aty_addBankCard.class);
        // The rebind form keeps the lapsed card's number fixed and fills in the phone number
        // stored with that card.
        assertFalse(bind.findViewById(R.id.bankCardNo).isEnabled());
        assertEquals("13900000016", Ui.text(bind, R.id.phoneNumber));
        Ui.tap(bind, R.id.btn_add);
        Ui.waitFor("UnionPay's page", () -> shadowOf(bind).peekNextStartedActivity() != null);
        submitBankForm(Ui.next(bind, Aty_addBankCardWeb.class).getIntent().getStringExtra("html"));
        assertEquals("1", lapsed.status);
    }

    /** Posts the page's auto-submitting form as a browser would. */
    private static void submitBankForm(String html) throws Exception {
        // Only the first action attribute and the first name and value pair are used; if either is
        // missing, group throws IllegalStateException.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        Matcher field = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        action.find();
        field.find();
        HttpURLConnection post = (HttpURLConnection) new URL(action.group(1)).openConnection();
        // Turning on output makes HttpURLConnection send a POST, with the single name=value pair
        // as its UTF-8 body.
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write((field.group(1) + "=" + field.group(2)).getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request and waits for the reply, which must be 200.
        assertEquals(200, post.getResponseCode());
        post.disconnect();
    }
}
