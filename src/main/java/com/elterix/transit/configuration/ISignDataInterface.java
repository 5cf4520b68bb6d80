package com.elterix.transit.configuration;

/**
 * A host-side signer for the wallet requests that must be signed (card deletion). The services
 * accept the two kinds below: SignData answers at once, SignDataAsync through a Future.
 */
public interface ISignDataInterface {
}
