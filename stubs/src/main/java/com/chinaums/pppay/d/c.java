/* Stand-in for the ChinaUMS pay plug-in's dispatcher (com.chinaums.pppay.d.c), which no registry serves: hands each published value to every listener. */
package com.chinaums.pppay.d;

import java.util.ArrayList;
import java.util.List;

public class c {

    public interface a {
        void a(Object arg);
    }

    private final List<a> listeners = new ArrayList<>();

    public void a(a listener) {
        listeners.add(listener);
    }

    public void a(Object arg) {
        for (a listener : new ArrayList<>(listeners)) {
            listener.a(arg);
        }
    }
}
