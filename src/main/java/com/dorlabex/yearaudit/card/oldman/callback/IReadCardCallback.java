/*
 * Receives ReadTask's card data, or null when any exception occurred.
 */
package com.dorlabex.yearaudit.card.oldman.callback;

import com.dorlabex.yearaudit.card.oldman.bean.CardMessage;

public interface IReadCardCallback {
    void readCard(CardMessage card);
}
