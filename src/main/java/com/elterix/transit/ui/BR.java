/*
 * Fixed integer ids for the data binding variables used by this module's layouts, numbered from 1
 * in alphabetical order.
 */
package com.elterix.transit.ui;

/**
 * A data binding holder class.
 */
public class BR {
  /**
   * Id 0 is reserved by data binding to mean that every bindable property changed at once.
   */
  public static final int _all = 0;
  
  public static final int cardViewModel = 1;
  
  public static final int detail = 2;
  
  public static final int feedbackViewModel = 3;
  
  public static final int maintenanceViewModel = 4;
  
  public static final int order = 5;
  
  public static final int orderViewModel = 6;
  
  public static final int recordViewModel = 7;
  
  public static final int ticket = 8;
  
  public static final int ticketRepair = 9;
  
  public static final int ticketViewModel = 10;
  
  public static final int title = 11;
  
  public static final int tradeRecord = 12;
  
  public static final int tradeType = 13;
}
