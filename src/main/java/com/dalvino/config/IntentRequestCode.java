/*
 * Shared holder of one int request code, so the sender and the result handler compare the same
 * value.
 */
package com.dalvino.config;

public class IntentRequestCode {
	 public static final int     FILECHOOSER_RESULTCODE   = 1002;
}
