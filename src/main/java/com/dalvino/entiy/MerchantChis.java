package com.dalvino.entiy;

/**
 * Has no fields or methods, so its instances carry no data.
 */
public class MerchantChis {
}
