package com.elterix.transit.configuration;

/**
 * The host's Huawei wallet settings: its service provider id and the signer for signed requests.
 */
public class HuaweiConfiguration<T extends ISignDataInterface> {
    private final String spId;
    private final T signDataInterface;

    public HuaweiConfiguration(String spId, T signDataInterface) {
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
