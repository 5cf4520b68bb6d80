package com.elterix.transit.configuration;

/**
 * Signs synchronously. A null result counts as a failed signature.
 */
public abstract class SignData implements ISignDataInterface {

    public abstract String signData(String data);
}
