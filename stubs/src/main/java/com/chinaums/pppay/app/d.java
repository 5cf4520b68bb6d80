/*
 * Stand-in for the ChinaUMS pay plug-in's session holder (com.chinaums.pppay.app.d), which no
 * registry serves: it keeps the one session listener and the session's two values, which stay empty
 * here since no pay server answers.
 */
package com.chinaums.pppay.app;

public class d {

    public interface a {
        void a();
    }

    private static final d INSTANCE = new d();
    private static String sessionId;
    private static String sessionKey;

    private f session;

    public static d a() {
        return INSTANCE;
    }

    public synchronized void a(f session) {
        this.session = session;
    }

    public synchronized void b() {
        session = null;
    }

    public static String d() {
        return sessionId;
    }

    public static String e() {
        return sessionKey;
    }
}
