/*
 * Names the four states of a card reading pass.
 */
package com.pelberel.nfc;

public final class SPEC {

  public static enum EVENT {
    IDLE, ERROR, READING, FINISHED
  }
}
