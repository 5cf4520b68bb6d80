/*
 * Declares an empty class with no fields or methods.
 */
package com.dalvino;

public class DataBindingInfo {
}
