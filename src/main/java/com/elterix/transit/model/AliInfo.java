package com.elterix.transit.model;

/**
 * The real-name info the gateway answers for an Alipay auth code (/v2.0/order/exchangeToken).
 * Filled by Gson; the SDK only passes it on.
 */
public class AliInfo {
}
