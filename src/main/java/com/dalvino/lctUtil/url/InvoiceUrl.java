/*
 * Lists the invoice endpoints: one standalone H5 query page, and five paths appended to a base
 * that holds the same value as TCSUrl.IP_TCS but is declared on its own here.
 */
package com.dalvino.lctUtil.url;

public class InvoiceUrl {
	public static String IP = "http://203.0.113.31:8000/LCTCS/";
	
	public static String invoidcH5 = "http://203.0.113.32:8082/eInvoice/FP/query";
	
	//交易列表查询
	public static String queryNFCTrans = IP + "app/invoice/queryNFCTrans";
	public static String queryLastInfo = IP + "app/invoice/queryLastInfo";
	public static String submit = IP + "app/invoice/submit";
	public static String queryInvoiceList = IP + "app/invoice/queryInvoiceList";
	public static String invoiceSource = IP + "app/invoice/invoiceSource";
}
