package com.dorlabex.yearaudit.card.bean;

import java.io.Serializable;

/**
 * 交易记录: the element type of CardForRead's record lists (Serializable, as CardForRead is).
 */
public class CardTransactionRecord implements Serializable {

    private static final long serialVersionUID = 1L;
}
