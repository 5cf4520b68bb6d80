/* Stand-in for the ChinaUMS pay plug-in's session callback (com.chinaums.pppay.app.f), which no registry serves. */
package com.chinaums.pppay.app;

public class f {

    private final d.a callback;

    public f(d.a callback) {
        this.callback = callback;
    }
}
