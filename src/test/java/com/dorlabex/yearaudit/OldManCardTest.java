package com.dorlabex.yearaudit;

import static com.dorlabex.yearaudit.TestCard.FILE05;
import static com.dorlabex.yearaudit.TestCard.OK;
import static com.dorlabex.yearaudit.TestCard.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dorlabex.yearaudit.card.oldman.factory.CardFactory;
import com.dorlabex.yearaudit.card.oldman.inter.CardInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The elderly card's task chain (CardFactory → tasks → Iso7816.StdTag) on replies no card stand-in
 * gives: refused writes, a card gone mid-read. YearAuditJobsTest runs the chain on ElderlyCard.
 */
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
