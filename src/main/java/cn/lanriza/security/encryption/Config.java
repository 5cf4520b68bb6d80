package cn.lanriza.security.encryption;

/**
 * 数字信封的算法配置
 */
public class Config {

    /**
     * 非对称算法：1 为 RSA，其他为 SM2
     */
    public int a;

    /**
     * 对称算法与密钥长度：11 SM4-128，12 DES-64，13/15 3DES-128，14/16 3DES-192，17 为 256 位密钥
     */
    public int b;

    /**
     * 填充方式：31 PKCS#5，32 LV，33 0x00，34 0x80，其他不填充
     */
    public int c;
}
