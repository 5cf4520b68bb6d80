/*
 * Holds a current state and a list of allowed from→to transitions, compared by the int that each
 * state's a() returns. Adding a transition also registers a listener on a caller-supplied
 * dispatcher. When that dispatcher fires, the listener moves the machine to the target state only
 * if the machine is in the source state, then reports the change through its own dispatcher a. The
 * current state must be set through a(state) or c(state) before any listener fires, because the
 * listener reads it.
 */
package com.chinaums.pppay.d;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 状态机.
 */
public final class b {
    /*调度器*/
    public c a;
    /*状态*/
    private com.chinaums.pppay.d.a b_3;
    /*初始化状态*/
    private boolean c;
    /*状态列表*/
    private ArrayList<com.chinaums.pppay.d.a> d;
    /*状态变化列表*/
    private ArrayList<a> e;

    /**
     * 构造函数.
     */
    public b() {
        this.a = new c();
        this.b_3 = null;
        this.c = false;
        this.d = new ArrayList<>();
        this.e = new ArrayList<>();
    }

    /**
     * 是否存在状态的迁移.
     */
    private boolean a(com.chinaums.pppay.d.a from, com.chinaums.pppay.d.a to) {
        // Transitions match on each state's int a(), not on object identity, so distinct state
        // objects with equal values count as the same transition.
        for (ListIterator<a> i = this.e.listIterator(); i.hasNext(); ) {
            a transition = i.next();
            if (transition.a.a() == from.a() && transition.b.a() == to.a()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前状态.
     */
    public final com.chinaums.pppay.d.a a() {
        return b_3;
    }

    /**
     * 设置初始状态.
     */
    public final void a(final com.chinaums.pppay.d.a state) {
        // Only the first call takes effect. Later calls are ignored, whereas c(state) overwrites
        // the state without this guard.
        if (!c) {
            this.b_3 = state;
            c = true;
        }
    }

    /**
     * 添加状态变化.
     */
    public final void a(final c dispatcher, final com.chinaums.pppay.d.a from, final com.chinaums.pppay.d.a to) {
        // A duplicate pair is skipped, so no second listener is registered for the same
        // transition.
        if (!a(from, to)) {
            // 添加变换
            this.e.add(new a(from, to));
            // 添加监听器
            dispatcher.a(new c.a() {
                @Override
                public void a(Object arg) {
                    // Example: with transition 1→2 and current state 1, a dispatch moves the
                    // machine to 2 and emits a change (1, 2, arg). A second dispatch finds state 2
                    // and does nothing.
                    if (b.this.b_3.a() != to.a()
                            && b.this.b_3.a() == from.a()
                            && b.this.a(from, to)) {
                        b.this.b_3 = to;
                        com.chinaums.pppay.d.a.a_2 change = new com.chinaums.pppay.d.a.a_2(from.a(), to.a(), arg);
                        b.this.a.a(change);
                    }
                }
            });
        }
    }

    /**
     * 添加状态.
     */
    public final void b(com.chinaums.pppay.d.a state) {
        // indexOf compares with equals, so a state already in the list is not added again.
        if (this.d.indexOf(state) < 0) {
            this.d.add(state);
        }
    }

    /**
     * 设置状态.
     */
    public final void c(com.chinaums.pppay.d.a state) {
        this.b_3 = state;
    }

    /**
     * 状态变化.
     */
    private final class a {
        public com.chinaums.pppay.d.a a;
        public com.chinaums.pppay.d.a b;

        public a(com.chinaums.pppay.d.a from, com.chinaums.pppay.d.a to) {
            this.a = from;
            this.b = to;
        }
    }
}
