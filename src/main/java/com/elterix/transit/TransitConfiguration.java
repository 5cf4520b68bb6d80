/*
 * Holds the SDK's fixed app credentials, feature flags and per-vendor OEM pay settings, plus a
 * changeable hashed account. Callers fill the public Builder fields through its chained setters,
 * then build(context) copies them into a new instance. The account is never kept in plain form:
 * both Builder.account and setAccount store its SHA-1 hex digest, and getAccount refuses to return
 * an empty one. The switches for AliPay, OEM pay, CMB, UnionPay and WeChat Pay return fixed values
 * rather than configured ones.
 */
package com.elterix.transit;

import android.content.Context;
import android.text.TextUtils;

import com.elterix.transit.configuration.HuaweiConfiguration;
import com.elterix.transit.configuration.OppoConfiguration;
import com.elterix.transit.configuration.SamsungConfiguration;
import com.elterix.transit.configuration.VivoConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TransitConfiguration {
    private final Context context;
    private final String appKey;
    private final String appSecret;
    private String appId;

    private String account;
    private boolean isPTARealNamed;
    private boolean isSandboxEnabled;
    private boolean loggable;

    private final OppoConfiguration oppoConfiguration;
    private final VivoConfiguration vivoConfiguration;
    private final SamsungConfiguration samsungConfiguration;
    private final HuaweiConfiguration huaweiConfiguration;

    /**
     * The defaults written first are all overwritten from the builder, whose unset booleans are
     * false and unset references null; so isPTARealNamed ends false and appId ends null unless the
     * builder set them.
     */
    private TransitConfiguration(Context context, Builder builder) {
        this.appId = "";
        this.loggable = false;
        this.isPTARealNamed = true;
        this.isSandboxEnabled = false;
        this.context = context;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.loggable = builder.loggable;
        this.account = builder.account;
        this.isPTARealNamed = builder.isPTARealNamed;
        this.isSandboxEnabled = builder.isSandboxEnabled;
        this.oppoConfiguration = builder.oppoConfiguration;
        this.vivoConfiguration = builder.vivoConfiguration;
        this.samsungConfiguration = builder.samsungConfiguration;
        this.huaweiConfiguration = builder.huaweiConfiguration;
        this.appId = builder.appId;
    }

    // Throws TransitException without declaring it
    public String getAccount() {
        try {
            // Null and empty accounts both fail with code 10074, as left by a Builder without an
            // account or by setAccount with empty input.
            if (TextUtils.isEmpty(this.account)) {
                throw new TransitException(10074, "账号未登陆");
            } else {
                return this.account;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        // A null key or secret is reported as an empty string, so these two getters never return
        // null.
        return this.appKey == null ? "" : this.appKey;
    }

    public String getAppSecret() {
        return this.appSecret == null ? "" : this.appSecret;
    }

    public Context getContext() {
        return this.context;
    }

    public HuaweiConfiguration getHuaweiConfiguration() {
        return this.huaweiConfiguration;
    }

    /**
     * Unlike the other vendor getters, which return null when unset, this one throws code 10101.
     */
    public OppoConfiguration getOppoConfiguration() throws TransitException {
        if (this.oppoConfiguration == null) {
            throw new TransitException(10101, "请先初始化OPPO配置信息");
        } else {
            return this.oppoConfiguration;
        }
    }

    public SamsungConfiguration getSamsungConfiguration() {
        return this.samsungConfiguration;
    }

    public VivoConfiguration getVivoConfiguration() {
        return this.vivoConfiguration;
    }

    public boolean isAliPayEnabled() {
        return true;
    }

    public boolean isCMBEnabled() {
        return false;
    }

    public boolean isLoggable() {
        return this.loggable;
    }

    public boolean isOemPayEnabled() {
        return true;
    }

    public boolean isPTARealNamed() {
        return this.isPTARealNamed;
    }

    public boolean isSandBoxEnabled() {
        return this.isSandboxEnabled;
    }

    public boolean isUnionPayEnabled() {
        return false;
    }

    public boolean isWechatPayEnabled() {
        return false;
    }

    /**
     * Stores the SHA-1 hex of the account, not the raw value. Null or empty input clears the
     * account (logout).
     */
    public void setAccount(String account) {
        this.account = TextUtils.isEmpty(account) ? null : Builder.sha1(account);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class Builder {
        /**
         * MessageDigest accepts SHA as a name for SHA-1; sha1 passes this constant to it.
         */
        public static final String SHA1 = "SHA";
        public static final String SHA256 = "SHA256";
        public String account;
        public String appId;
        public String appKey;
        public String appSecret;
        public boolean isPTARealNamed;
        public boolean isSandboxEnabled;
        public boolean loggable;
        public OppoConfiguration oppoConfiguration;
        public VivoConfiguration vivoConfiguration;
        public SamsungConfiguration samsungConfiguration;
        public HuaweiConfiguration huaweiConfiguration;

        /**
         * Hashes the string's bytes in the platform default charset and returns the digest as
         * lowercase hex, two characters per byte, so SHA-1 yields 40 characters. If the algorithm
         * is not available, the result is an empty string.
         */
        private static String sha(String algorithm, String base) {
            String encryptedString = "";
            try {
                MessageDigest sha = MessageDigest.getInstance(algorithm);
                byte[] hash = sha.digest(base.getBytes());
                StringBuilder hexString = new StringBuilder();
                for (byte b : hash) {
                    // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                    // which zero-pads each byte: 0x0A becomes 266, then "10a", then "0a"; a byte
                    // of -1 masks to 255, giving 511, "1ff", "ff".
                    hexString.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
                }
                encryptedString = hexString.toString();
            } catch (NoSuchAlgorithmException e1) {
            }
            return encryptedString;
        }

        private static String sha1(String base) {
            return sha(SHA1, base);
        }

        private static String sha256(String base) {
            return sha(SHA256, base);
        }

        public Builder account(String account) {
            // Empty input leaves any previously set hash in place rather than clearing it.
            if (!TextUtils.isEmpty(account)) {
                this.account = sha1(account);
            }
            return this;
        }

        public Builder appId(String appId) {
            // Empty ids are ignored, so the field stays null unless a non-empty value is given.
            if (!TextUtils.isEmpty(appId)) {
                this.appId = appId;
            }
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public TransitConfiguration build(Context context) {
            // The new instance copies the field values, so later changes to this builder do not
            // affect it.
            return new TransitConfiguration(context, this);
        }

        public Builder enableSandbox(boolean enabled) {
            this.isSandboxEnabled = enabled;
            return this;
        }

        public Builder huaweiConfiguration(HuaweiConfiguration huaweiConfiguration) {
            this.huaweiConfiguration = huaweiConfiguration;
            return this;
        }

        public Builder isPTARealNamed(boolean isPTARealNamed) {
            this.isPTARealNamed = isPTARealNamed;
            return this;
        }

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder oppoConfiguration(OppoConfiguration oppoConfiguration) {
            this.oppoConfiguration = oppoConfiguration;
            return this;
        }

        public Builder samsungConfiguration(SamsungConfiguration samsungConfiguration) {
            this.samsungConfiguration = samsungConfiguration;
            return this;
        }

        public Builder vivoConfiguration(VivoConfiguration vivoConfiguration) {
            this.vivoConfiguration = vivoConfiguration;
            return this;
        }
    }
}
