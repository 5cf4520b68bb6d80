package com.elterix.transit.ats;

/**
 * One entry of the gateway's pay channel list (/v1.0/card/queryPayChannelList). Filled by Gson;
 * the SDK only passes the list on.
 */
public class PayChannelInfo {
}
