/*
 * Counts down a fixed delay on a java.util.Timer and reports the outcome to the Handler b as empty
 * messages. Calling a() first hands the session object f to com.chinaums.pppay.app.d.a() and then
 * schedules one TimerTask. If f's callback runs before the task fires, it sets e and sends 9010 or
 * 9011, depending on whether two values read from com.chinaums.pppay.app.d are empty. Otherwise
 * the task sends 9012. Both paths share the flag e and the Handler b.
 */
package com.chinaums.pppay.b;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.util.Common;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时.
 */
public final class d {
    /*handler到TimerTask的有效时长*/
    private long d_3;
    /*handler 消息处理器*/
    Handler b;
    /*Context*/
    private Context a;
    /*Timer*/
    Timer c;
    /*是否已收到回调*/
    boolean e = false;

    /**
     * 构造函数.
     * @param context Context
     */
    private d(Context context) {
        this.a = context;
    }

    /**
     * 构造函数.
     * @param context Context
     * @param delay long
     */
    private d(Context context, long delay) {
        this(context);
        this.d_3 = delay;
    }

    /**
     * 构造函数.
     * @param context Context
     * @param handler Handler
     * @param delay long
     */
    public d(Context context, Handler handler, long delay) {
        this(context, delay);
        this.b = handler;
    }

    /*超时session*/
    private com.chinaums.pppay.app.f f = new com.chinaums.pppay.app.f(new com.chinaums.pppay.app.d.a() {
        @Override
        public synchronized void a() {
            // Setting e before sending tells the pending TimerTask not to send its own 9012
            // message.
            d.this.e = true;
            if (d.this.b != null) {
                if (Common.isNullOrEmpty(com.chinaums.pppay.app.d.d()) || Common.isNullOrEmpty(com.chinaums.pppay.app.d.e())) {
                    d.this.b.sendEmptyMessage(9011);
                } else {
                    d.this.b.sendEmptyMessage(9010);
                }
            }
        }
    });

    /**
     * 启动倒计时.
     */
    public final void a() {
        com.chinaums.pppay.app.d.a().a(f);
        long delay = this.d_3;
        // This is cleared on every start so that a callback from an earlier countdown does not
        // suppress this one's timeout message.
        e = false;
        // Only one Timer exists at a time. Calling a() again while c is set re-registers f but
        // keeps the existing schedule and delay.
        if (c == null) {
            c = new Timer();
            c.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!d.this.e) {
                        if (d.this.b != null) {
                            d.this.b.sendEmptyMessage(9012);
                        }
                        d.this.e = false;
                    }
                    // After firing, the timer is cancelled and c is nulled, so a later a() creates
                    // a fresh Timer with the current d_3.
                    if (d.this.c != null) {
                        com.chinaums.pppay.app.d.a().b();
                        d.this.c.cancel();
                        d.this.c = null;
                    }
                }
            }, delay);
        }
    }
}
