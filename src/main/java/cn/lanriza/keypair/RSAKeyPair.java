/*
 * Holds an RSA key pair as two strings, a private key and a public key, read and written through
 * plain getters and setters.
 */
package cn.lanriza.keypair;

public class RSAKeyPair {

    private String privateKey;

    private String publicKey;

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }
}
