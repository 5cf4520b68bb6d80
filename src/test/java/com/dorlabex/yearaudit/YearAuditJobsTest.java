package com.dorlabex.yearaudit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.dalvino.Screens;
import com.dalvino.StartApp;
import com.dalvino.Steps;
import com.dalvino.Ui;
import com.dorlabex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.Backend;
import standin.StandIn;
import standin.card.Cards;
import standin.card.ElderlyCard;

/**
 * The elderly card's year audit from the home grid (logged in): read the card, query and pay its
 * order (WeChat through the home screen's callback, Alipay with the pay result polled), then the
 * card writes: year audit, month top-up, control file, completion notice.
 */
@RunWith(RobolectricTestRunner.class)
public class YearAuditJobsTest {

    private StandIn standIn;
    private final ElderlyCard card = new ElderlyCard("3100000012345678", "41000000012345", "41010019500101123X", "张三", "202512", 300);

    @Before
    public void startServers() throws Exception {
        standIn = StandIn.start();
        standIn.yearAudit.register(card);
    }

    @After
    public void stopServers() throws Exception {
        Cards.takeAway();
        UnifyPayPlugin.payment = null;
        standIn.close();
    }

    /** Logs in, opens the year audit from the home grid, agrees and picks the pay way (a card tapped before is not read). */
    private YearAuditActivity open(int payWay) throws Exception {
        Backend.User user = standIn.backend.addUser("13800000015", Ui.loginCipher("135790"), "");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        Activity main = StartApp.launch().get();
        Ui.agreePrivacy();
        // MainTab's daily check offers the newer release a second after the start: put off, so
        // that its dialog can't come between the audit's
        Screens.passTime(1000);
        Steps.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.logIn(main, user, "135790");
        Ui.tap(main, com.dalvino.R.id.btn_home);
        ((GridView) main.findViewById(com.dalvino.R.id.gridview)).performItemClick(null, 1, 0);
        YearAuditActivity audit = Ui.next(main, YearAuditActivity.class);
        Cards.tap(card);
        assertEquals("请您同意协议", Ui.toast());
        Ui.tap(audit, R.id.checkboxAgree);
        Cards.tap(card);
        assertEquals("请选择支付方式", Ui.toast());
        Ui.tap(audit, payWay);
        return audit;
    }

    /** Taps the card and waits until it is read (its order is asked for 3 s later). */
    private void readCard(YearAuditActivity audit, ElderlyCard which) {
        Ui.type(audit, R.id.edit_card_code, "");
        Cards.tap(which);
        Ui.waitFor("the card read", () -> Ui.text(audit, R.id.edit_card_code).length() > 0);
    }

    /**
     * WeChat pay, then the card writes; the card is lifted too early four times (before the audit
     * read, after the year write, after the month load, before the control file's write) and each
     * time the audit goes on from where the order stands: year audit written (1), month loaded (2),
     * done (3).
     */
    @Test
    public void payByWeChatThenAuditTheCardStepByStep() throws Exception {
        YearAuditActivity audit = open(R.id.rbn_wx);
        readCard(audit, card);
        Screens.passTime(3000);
        assertEquals("41000000012345", Ui.text(audit, R.id.edit_card_code));
        assertEquals("41010019500101123X", Ui.text(audit, R.id.edit_credentials_code));
        assertEquals("张三", Ui.text(audit, R.id.edit_username));
        Steps.toast("你支付失败"); // the WeChat request went through the home screen's callback to ChinaUMS: not paid

        standIn.yearAudit.pay(card.logicNo());
        readCard(audit, card);
        Cards.takeAway(); // gone before the audit read
        Screens.passTime(3000);
        Steps.toast("请帖卡");

        card.liftAfter("04D68642");
        readCard(audit, card);
        Screens.passTime(3000);
        Ui.waitFor("the paid order", () -> "已支付".equals(Ui.text(audit, R.id.edit_card_status)));
        assertEquals("202512", Ui.text(audit, R.id.edit_card_validity));
        confirm("您已经支付成功,请将卡片贴于手机背面，为您写卡");
        Steps.toast("您移动了卡片，请贴卡重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the year confirm's progress
        assertEquals("202612", card.auditMonth());

        card.liftAfter("80520000");
        readCard(audit, card);
        Screens.passTime(3000);
        Ui.waitFor("the written year audit", () -> "年检完成,年审未完成".equals(Ui.text(audit, R.id.edit_card_status)));
        confirm("请将卡片贴于手机背面，为您执行后续操作");
        Steps.toast("修改控制文件失败,检查网络或者贴卡重试");
        assertEquals(ElderlyCard.MONTH_RIDES, card.balance);

        card.liftAfter("0084000004", 1); // gone after the control file's random (the month step's comes first): its write fails
        readCard(audit, card);
        Screens.passTime(3000);
        Steps.toast("您的年检暂未完成，请贴卡重试");

        readCard(audit, card);
        Screens.passTime(3000);
        Ui.waitFor("the audit", () -> "年审完成".equals(Ui.text(audit, R.id.edit_card_status)));
        assertEquals("20261230", Ui.text(audit, R.id.edit_card_validity));
        assertArrayEquals(new String[]{new SimpleDateFormat("yyyyMM").format(new Date()), "202612"}, card.validity());
        assertEquals("3", standIn.yearAudit.orders.get(card.logicNo()).status);

        readCard(audit, card); // read again: the audit shows done, with the new date
        Screens.passTime(3000);
        Ui.waitFor("the card's state", () -> "202612".equals(Ui.text(audit, R.id.edit_card_validity)));
        assertEquals("年审完成", Ui.text(audit, R.id.edit_card_status));
    }

    /**
     * A second card on the screen (the first one tapped is gone), paid through the ChinaUMS
     * plug-in: its paid answer goes on to the write, which runs on the card tapped last.
     */
    @Test
    public void paidAnswerWritesTheCardTappedLast() throws Exception {
        ElderlyCard second = new ElderlyCard("3100000012345679", "41000000012346", "41010019520303789X", "王五", "202512", 300);
        standIn.yearAudit.register(second);
        UnifyPayPlugin.payment = () -> standIn.yearAudit.pay(second.logicNo()); // the pay platform tells the server
        YearAuditActivity audit = open(R.id.rbn_wx);
        readCard(audit, second);
        Screens.passTime(3000);
        Steps.toast("你支付成功");
        Ui.waitFor("the paid order", () -> "已支付".equals(Ui.text(audit, R.id.edit_card_status)));
        confirm("您已经支付成功,请将卡片贴于手机背面，为您写卡");
        Ui.waitFor("the audit", () -> "年审完成".equals(Ui.text(audit, R.id.edit_card_status)));
        assertEquals("202612", second.auditMonth());
    }

    /**
     * A WeChat order paid by Alipay after all: the pay way changes, then the pay page polls the order
     * every 2 s once back from the pay plug-in; still unpaid after four replies, the screen says so.
     * Paid through the plug-in the next time, the card is offered the write once, from the pay
     * page's result, and written.
     */
    @Test
    public void changeToAlipayThenPollTheOrder() throws Exception {
        YearAuditActivity audit = open(R.id.rbn_wx);
        readCard(audit, card);
        Screens.passTime(3000);
        Steps.toast("你支付失败");
        Ui.tap(audit, R.id.rbn_ali);
        readCard(audit, card);
        Screens.passTime(3000);
        Ui.waitFor("the pay way's notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        confirm("您的支付方式已经发生更改，请问是否确认更改");
        payAndReturn(audit, "你支付失败", "待支付");
        Ui.waitFor("the card's state", () -> "未年审".equals(Ui.text(audit, R.id.edit_card_status)));
        assertEquals("202512", Ui.text(audit, R.id.edit_card_validity));

        readCard(audit, card);
        Screens.passTime(3000);
        Ui.waitFor("the pay page", () -> shadowOf(audit).peekNextStartedActivity() != null); // the order was still unpaid
        UnifyPayPlugin.payment = () -> standIn.yearAudit.pay(card.logicNo());
        payAndReturn(audit, "你支付成功", "已支付");
        Ui.waitFor("the paid order", () -> "已支付".equals(Ui.text(audit, R.id.edit_card_status)));
        confirm("您已经支付成功,请将卡片贴于手机背面，为您写卡");
        Ui.waitFor("the audit", () -> "年审完成".equals(Ui.text(audit, R.id.edit_card_status)));
        assertEquals("202612", card.auditMonth());
        Steps.settle();
        // the pay page's result offered the write; the plug-in's answer on this channel did not
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "您已经支付成功,请将卡片贴于手机背面，为您写卡".equals(message(d))).count());
    }

    /** The pay page the screen opens: ChinaUMS answers (the toast), the person comes back, the page polls until it tells the result. */
    private void payAndReturn(YearAuditActivity audit, String answer, String result) {
        Ui.waitFor("the pay page", () -> shadowOf(audit).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(audit).getNextStartedActivity();
        ActivityController<PayResultActivity> controller = Robolectric.buildActivity(PayResultActivity.class, payIntent).setup();
        Steps.toast(answer);
        controller.pause().resume();
        Ui.waitFor("the pay result", () -> {
            Screens.passTime(500);
            return controller.get().findViewById(R.id.progress_bar).getVisibility() != android.view.View.VISIBLE;
        });
        confirm(result);
        PayResultActivity pay = controller.get();
        shadowOf(audit).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    @Test
    public void aCardTheServerDidNotIssueIsRefused() throws Exception {
        YearAuditActivity audit = open(R.id.rbn_wx);
        readCard(audit, new ElderlyCard("3100000087654321", "41000000054321", "41010019480202456X", "李四", "202512", 0));
        Screens.passTime(3000);
        Steps.toast("10001...非本市老年卡，不能年审");
    }

    /** Answers the dialog on screen, which must say message, with its confirm button. */
    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, message(dialog));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
