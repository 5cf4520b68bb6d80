/*
 * Encrypts a PIN string with a public key by picking one of eight PinEnc routines. The choice
 * comes from the algorithm (RSA or SM2), the PIN type (login or pay) and the fill mode (fixed or
 * XOR), all set at construction. The constructor normalizes the key once, and each encrypt call
 * then dispatches on the three stored settings.
 */
package cn.lanriza.keyboard.security;

import cn.lanriza.security.encryption.PinEnc;

public class UnionCommonPINCrypto implements PINCrypto {

    // 算法标识为 RSA
    public static final int ALGORITHM_TYPE_RSA = 101;

    // 算法标识为 SM2
    public static final int ALGORITHM_TYPE_SM2 = 102;

    // 密码类型为登陆密码
    public static final int PIN_TYPE_LOGIN = 201;

    // 密码类型为支付密码
    public static final int PIN_TYPE_PAY = 202;

    // 填充模式为定长填充
    public static final int FILL_MODE_FIX = 301;

    // 填充模式为异或填充
    public static final int FILL_MODE_XOR = 302;

    private int algorithmType;
    private String cryptoKey;
    private int pinType;
    private int fillMode;

    /**
     * 构造方法
     *
     * @param algorithmType 算法类型
     * @param cryptoKey     公钥的十六进制编码字符串. 如果是RSA, 则为DER编码的公钥, 或256位的模数(此时补上DER头尾);
     *                      如果是SM2,则为公钥(x,y的串联)十六进制编码字符串
     * @param pinType       密码类型标识，即对何种密码进行加密
     * @param fillMode      PIN的填充方式
     */
    public UnionCommonPINCrypto(int algorithmType, String cryptoKey, int pinType, int fillMode) {
        // Upper-casing first lets the DER header and trailer checks below match keys given in
        // lower case.
        cryptoKey = cryptoKey.toUpperCase();
        this.algorithmType = algorithmType;
        // A 256-hex-character RSA key without the header and trailer is taken as a bare modulus
        // and wrapped into DER form. Keys of any other length, or already wrapped, pass through
        // unchanged.
        if (algorithmType == ALGORITHM_TYPE_RSA && cryptoKey.length() == 256 && !(cryptoKey.startsWith
                ("30818902818100") && cryptoKey.endsWith("0203010001"))) {
            this.cryptoKey = "30818902818100" + cryptoKey + "0203010001";
        } else {
            this.cryptoKey = cryptoKey;
        }
        this.pinType = pinType;
        this.fillMode = fillMode;
    }

    private String encryptPin(String pin) {

        String handledPin = pin;
        // A null or empty PIN gives "" without calling any PinEnc routine.
        if (handledPin != null && !"".equals(handledPin)) {
            if (algorithmType == ALGORITHM_TYPE_RSA) {
                if (pinType == PIN_TYPE_LOGIN) {
                    if (fillMode == FILL_MODE_FIX) {
                        handledPin = PinEnc.rsaEncA(handledPin, cryptoKey);
                    } else if (fillMode == FILL_MODE_XOR) {
                        handledPin = PinEnc.rsaEncD(handledPin, cryptoKey);
                    }
                } else if (pinType == PIN_TYPE_PAY) {
                    if (fillMode == FILL_MODE_FIX) {
                        handledPin = PinEnc.rsaEncB(handledPin, cryptoKey);
                    } else if (fillMode == FILL_MODE_XOR) {
                        handledPin = PinEnc.rsaEncC(handledPin, cryptoKey);
                    }
                }
            } else if (algorithmType == ALGORITHM_TYPE_SM2) {
                // SM2 keys must be exactly 128 hex characters; any other length returns "".
                if (cryptoKey.length() != 128) {
                    return "";
                }

                // The first 64 characters are x and the last 64 are y, 32 bytes each.
                String sm2X = cryptoKey.substring(0, 64);
                String sm2Y = cryptoKey.substring(64, 128);
                if (pinType == PIN_TYPE_LOGIN) {
                    if (fillMode == FILL_MODE_FIX) {
                        handledPin = PinEnc.sm2EncA(handledPin, sm2X, sm2Y);
                    } else if (fillMode == FILL_MODE_XOR) {
                        handledPin = PinEnc.sm2EncD(handledPin, sm2X, sm2Y);
                    }
                } else if (pinType == PIN_TYPE_PAY) {
                    if (fillMode == FILL_MODE_FIX) {
                        handledPin = PinEnc.sm2EncB(handledPin, sm2X, sm2Y);
                    } else if (fillMode == FILL_MODE_XOR) {
                        handledPin = PinEnc.sm2EncC(handledPin, sm2X, sm2Y);
                    }
                }
            }
        } else {
            handledPin = "";
        }
        return handledPin;
    }

    @Override
    public String encrypt(String plain) {
        // Implements the PINCrypto entry point by delegating to encryptPin.
        return encryptPin(plain);
    }
}
