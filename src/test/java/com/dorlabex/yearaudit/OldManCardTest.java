package com.dorlabex.yearaudit;

import static com.dorlabex.yearaudit.TestCard.FILE05;
import static com.dorlabex.yearaudit.TestCard.FILE06;
import static com.dorlabex.yearaudit.TestCard.OK;
import static com.dorlabex.yearaudit.TestCard.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorlabex.yearaudit.card.oldman.bean.CardMessage;
import com.dorlabex.yearaudit.card.oldman.bean.MonthAddApplyMessage;
import com.dorlabex.yearaudit.card.oldman.bean.YearAuditMessage;
import com.dorlabex.yearaudit.card.oldman.factory.CardFactory;
import com.dorlabex.yearaudit.card.oldman.inter.CardInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The elderly card's task chain (CardFactory → tasks → Iso7816.StdTag) against a fed IsoDep. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldManCardTest {

    private final CardInterface card = CardFactory.newInstance();
    private final Object[] result = new Object[1];

    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private Object answer() {
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void readsTheCardHoldersData() {
        card.readCard(tap(TestCard.READ), m -> result[0] = m);
        CardMessage m = (CardMessage) answer();
        assertEquals("0123456789ABCDEF", m.getIn_logic_no());
        assertEquals("41000000012345", m.getIn_print_no());
        assertEquals("41010019500101123X", m.getCert_id());
        assertEquals("张三", m.getName());
        assertEquals("20250630", m.getIn_audit_date_before());
        assertEquals("00000000", m.getIn_phy_no()); // no historical bytes
    }

    /** The order the screen runs them in on one tap: audit read, year write, month load, control-file random. */
    @Test
    public void yearAuditChainOnOneTap() {
        Intent tap = tap(FILE05, OK, "0000250101002512319000", OK, FILE05, FILE06, "A1B2C3D49000", // audit read
                OK, // year write
                OK, OK, "000001909000", OK, "0000019000079000", OK, "000001900009010011223344556677889000", // month apply
                "AABBCCDD9000", // month credit
                OK, "0A0B0C0D9000"); // control-file random

        card.yearAudit(tap, m -> result[0] = m);
        YearAuditMessage audit = (YearAuditMessage) answer();
        assertEquals("0123456789ABCDEF", audit.getIn_logic_no());
        assertEquals("05", audit.getMainType());
        assertEquals("02", audit.getSubType());
        assertEquals("4100", audit.getHairpinCode());
        assertEquals("20250630", audit.getIn_audit_date_before());
        assertEquals("A1B2C3D4", audit.getRandom());

        card.fixYearAudit(tap, "20251231", "01020304", b -> result[0] = b);
        assertEquals("1", answer());

        card.monthAddApply(tap, m -> result[0] = m);
        MonthAddApplyMessage month = (MonthAddApplyMessage) answer();
        assertEquals("400", month.getMonthBalaOld()); // 0x190
        assertEquals("640", month.getRechargeNumber()); // up to 1040
        assertEquals("0007", month.getcCount());
        assertEquals("0009", month.getlCount());
        assertEquals("11223344", month.getRadom());
        assertEquals("55667788", month.getMac1());
        assertEquals("01", month.getKeyVersion());

        card.fixMonthAdd(tap, "20250701120000", "99887766", tac -> result[0] = tac);
        assertEquals("AABBCCDD", answer());

        card.fixModifyCfile(tap, random -> result[0] = random);
        assertEquals("0A0B0C0D", answer());
    }

    @Test
    public void refusedWritesAndALostCardFail() {
        card.fixYearAudit(tap("00009000"), "20251231", "01020304", b -> result[0] = b);
        assertEquals("0", answer()); // only a bare 9000 is a written year audit

        card.fixMonthAdd(tap("6985"), "20250701120000", "99887766", tac -> result[0] = tac);
        assertEquals("", answer());

        result[0] = "unset";
        card.readCard(tap(OK, FILE05), m -> result[0] = m); // taken away before file 06
        assertNull(answer());
    }
}
