/*
 * Unchecked SDK error carrying a numeric code alongside the message; static factories build the
 * fixed cases for a malformed server response (10012), an unsupported device (10050) and a failed
 * OEM service startup (10051).
 */
package com.elterix.transit;

/**
 * Unchecked, so callbacks may throw it from onSuccess and catch (Exception) sites can tell it
 * apart with instanceof.
 */
public class TransitException
extends RuntimeException {
    private static final long serialVersionUID = -125597879069687247L;
    private final int code;
    public TransitException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Wraps a cause; the message then comes from the cause's toString, as
     * RuntimeException(Throwable) does.
     */
    public TransitException(int errcode, Throwable cause) {
        super(cause);
        this.code = errcode;
    }

    public static TransitException errorResponseException() {
        return new TransitException(10012, "服务器应答报文错误");
    }

    public static TransitException oemServiceStartupException() {
        return new TransitException(10051, "公交服务启动失败,请尝试重新启动App");
    }

    public static TransitException unsupportedDeviceException() {
        return new TransitException(10050, "不支持的设备"+"");
    }

    public int getCode() {
        return this.code;
    }
    @Override
    public String toString() {
        // Renders code and message as a multi-line brace-delimited block.
        return "TransitException:\n{\ncode : " + this.code + ",\nmessage : " + this.getMessage() + "\n}";
    }
}
