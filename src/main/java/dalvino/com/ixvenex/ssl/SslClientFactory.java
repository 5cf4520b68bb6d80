/*
 * Builds an OkHttpClient whose TLS presents a client certificate from a PKCS12 file and checks
 * server certificates against the platform's default trust store. One password opens both the file
 * and its private key. Any failure while loading leaves the builder untouched, so the caller gets
 * a plain client.
 */
package dalvino.com.ixvenex.ssl;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 用客户端证书（PKCS12 文件）做双向认证的 OkHttpClient。服务端证书按系统信任库校验。
 */
public class SslClientFactory {

    private static final String TAG = "SslClientFactory";

    private final String password;
    private final String certPath;

    /**
     * @param context  上下文（证书按路径读取，不需要它）
     * @param password 证书文件及其私钥的密码
     * @param certPath 证书文件路径
     */
    public SslClientFactory(Context context, String password, String certPath) {
        this.password = password;
        this.certPath = certPath;
    }

    /**
     * 证书读不出时（文件缺失、密码错误、格式不对）返回不带客户端证书的客户端，
     * 服务端拒绝握手后请求以失败回调结束。
     */
    public OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted CAs.
            trustFactory.init((KeyStore) null);
            // OkHttp takes this same trust manager alongside the socket factory; a first manager
            // that is not X509 throws here and is caught below.
            X509TrustManager trustManager = (X509TrustManager) trustFactory.getTrustManagers()[0];

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            InputStream in = new FileInputStream(certPath);
            try {
                keyStore.load(in, password.toCharArray());
            } finally {
                // The stream is closed even when load fails on a wrong password or bad format.
                in.close();
            }
            KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyFactory.init(keyStore, password.toCharArray());

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyFactory.getKeyManagers(), new TrustManager[]{trustManager}, null);
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            // sslSocketFactory is set as the last step, so a failure at any earlier step leaves
            // the builder with no partial TLS setup.
            Log.e(TAG, "client certificate " + certPath + " not loaded", e);
        }
        return builder.build();
    }
}
