/*
 * Supplies callers with an OrderInterfaces object, always a new OrderImplement.
 */
package com.pelberel.lct.factory;

import com.pelberel.lct.implement.OrderImplement;
import com.pelberel.lct.interfaces.OrderInterfaces;

public class OrderFactory {
    public static OrderInterfaces newInstance(){
        return new OrderImplement();
    }
}
