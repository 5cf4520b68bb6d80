/*
 * Serializable class with no fields, used as the element type of MerchantBean's list.
 */
package com.dalvino.entiy;

import java.io.Serializable;

public class MerchantChis implements Serializable {
}
