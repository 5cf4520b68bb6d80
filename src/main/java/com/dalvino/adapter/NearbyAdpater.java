package com.dalvino.adapter;

/**
 * The nearby tab's adapter. Fm_nearby only declares a field of this type (it swaps its two lists
 * into its container itself), so the class has no member to offer.
 */
public class NearbyAdpater {
}
