package com.dalvino.entiy;

/**
 * A card's balance in the loss query's answer (fen).
 */
public class AccountBalance {

    private String accountBalance;

    public String getAccountBalance() {
        return accountBalance;
    }
}
