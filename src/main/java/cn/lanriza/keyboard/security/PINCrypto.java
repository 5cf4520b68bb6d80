package cn.lanriza.keyboard.security;

/**
 * 安全键盘对输入内容的加密
 */
public interface PINCrypto {

    /**
     * @param plain 键盘输入的明文
     * @return 密文
     */
    String encrypt(String plain);
}
