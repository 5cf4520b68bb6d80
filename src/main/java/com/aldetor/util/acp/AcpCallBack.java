/*
 * Abstract callback holding the action to run once permissions allow it.
 */
package com.aldetor.util.acp;

public abstract class AcpCallBack{
    public abstract void doAcp();
}
