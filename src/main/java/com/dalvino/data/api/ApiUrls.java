package com.dalvino.data.api;

import com.dalvino.lctUtil.url.BFSURL;

/**
 * The older name of the pay server's order address, as another version of the screens calls it.
 */
public class ApiUrls {
    /** The recharge order (TYPE, AMOUNT, OUTTRANSEQ ... answered with FLAG), BFSURL.pay. */
    public static final String RECHARGE_ORDER = BFSURL.pay;
}
