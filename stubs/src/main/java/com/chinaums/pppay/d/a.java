/* Stand-in for the ChinaUMS pay plug-in's state (com.chinaums.pppay.d.a), which no registry serves: a state is its number. */
package com.chinaums.pppay.d;

public class a {

    private final int state;

    public a(int state) {
        this.state = state;
    }

    public int a() {
        return state;
    }

    /** A change from one state to another, with what caused it. */
    public static class a_2 {
        public final int from;
        public final int to;
        public final Object arg;

        public a_2(int from, int to, Object arg) {
            this.from = from;
            this.to = to;
            this.arg = arg;
        }
    }
}
