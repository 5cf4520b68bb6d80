/*
 * Theme object that TransitUI holds one instance of.
 */
package com.elterix.transit;

public class TransitTheme {

    public void copyWith(TransitTheme transitTheme) {
    }

}
