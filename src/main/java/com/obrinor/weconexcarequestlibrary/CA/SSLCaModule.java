/*
 * Builds a TLS socket factory whose key managers come from a PKCS12 keystore. The keystore is
 * opened by name from the app's private files directory, and one password unlocks both the store
 * and its keys. Any failure is printed and turned into a null return rather than thrown.
 */
package com.obrinor.weconexcarequestlibrary.CA;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SSLCaModule {

    private String passWord;
    private String fileName;
    private Context context;

    public SSLCaModule(String passWord, String fileName, Context context) {
        this.passWord = passWord;
        this.fileName = fileName;
        this.context = context;
    }

    /**
     * Returns null on any exception, such as a missing file, a wrong password or a null password,
     * after printing the stack trace.
     */
    public SSLSocketFactory getSocketFactory() {
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);//服务器端需要验证的客户端证书，其实就是客户端的keystore
            SSLContext ctx = SSLContext.getInstance("TLS");//使用TLS安全连接
            KeyStore tks = KeyStore.getInstance("PKCS12");//转换密钥库
            tks.load(in, passWord.toCharArray());//读入客户端密钥库文件
            /*使用默认算法的密钥库管理工厂*/
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            /*使用客户端密钥库文件密码初始化密钥库管理工厂*/
            kmf.init(tks, passWord.toCharArray());
            /*用密钥库管理工厂的密钥管理器初始化SSL上下文*/
            ctx.init(kmf.getKeyManagers(), null, new SecureRandom());
            // Trust managers were passed as null, so the platform default trust store still checks
            // the server; the keystore only supplies the client identity.
            return ctx.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released on both the success path and the
            // failure path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
