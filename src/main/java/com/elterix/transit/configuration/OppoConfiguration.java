package com.elterix.transit.configuration;

/**
 * The host's Oppo wallet settings: its service provider id and the signer for signed requests.
 */
public class OppoConfiguration<T extends ISignDataInterface> {
    private final String spId;
    private final T signDataInterface;

    public OppoConfiguration(String spId, T signDataInterface) {
        this.spId = spId;
        this.signDataInterface = signDataInterface;
    }

    public String getSpId() {
        return spId;
    }

    public T getSignDataInterface() {
        return signDataInterface;
    }
}
