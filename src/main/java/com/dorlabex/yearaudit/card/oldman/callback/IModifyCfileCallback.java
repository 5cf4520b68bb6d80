/*
 * Receives FixModifyCfileTask's result, the card random number, or empty on I/O failure.
 */
package com.dorlabex.yearaudit.card.oldman.callback;

public interface IModifyCfileCallback {
   void isSuccess(String isSuccess);
}
