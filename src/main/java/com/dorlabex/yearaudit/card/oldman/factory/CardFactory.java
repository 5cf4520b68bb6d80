/*
 * Gives callers the card operations through the CardInterface type; each newInstance call builds a
 * new CardInterfaceImpl.
 */
package com.dorlabex.yearaudit.card.oldman.factory;

import com.dorlabex.yearaudit.card.oldman.CardInterfaceImpl.CardInterfaceImpl;
import com.dorlabex.yearaudit.card.oldman.inter.CardInterface;

public class CardFactory {
    private CardFactory() {}

    public static CardInterface newInstance() {
        return new CardInterfaceImpl();
    }
}
