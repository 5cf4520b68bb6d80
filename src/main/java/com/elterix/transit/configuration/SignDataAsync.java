package com.elterix.transit.configuration;

import java.util.concurrent.Future;

/**
 * Signs asynchronously. The service waits on the Future, so it must complete on another thread.
 */
public abstract class SignDataAsync implements ISignDataInterface {

    public abstract Future<String> signData(String data);
}
