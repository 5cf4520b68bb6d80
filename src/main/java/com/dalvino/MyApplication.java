/*
 * Sets up process-wide state when the app starts. attachBaseContext installs multidex first. Then
 * onCreate records the singleton, configures the transit SDK with per-vendor request signers,
 * loads payment SDK properties and certificates from assets, and initializes the image loader,
 * shop SDK, CA SDK and crash reporting in that order. The nested signer classes each sign a string
 * with the same PKCS#8 RSA key held in PRIVATE_KEY, and differ in padding, text encoding and
 * output format. getInstance and the recharge counter give other code shared access to the single
 * application object.
 */
package com.dalvino;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import androidx.multidex.MultiDex;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.elterix.transit.TransitConfiguration;
import com.elterix.transit.TransitLogger;
import com.elterix.transit.TransitUI;
import com.elterix.transit.configuration.HuaweiConfiguration;
import com.elterix.transit.configuration.ISignDataInterface;
import com.elterix.transit.configuration.OppoConfiguration;
import com.elterix.transit.configuration.SamsungConfiguration;
import com.elterix.transit.configuration.SignData;
import com.elterix.transit.configuration.VivoConfiguration;
import com.tencent.bugly.crashreport.CrashReport;
import com.obrinor.weconexcarequestlibrary.ObrinorCaSDKInitializer;
import com.aldetor.util.L;
import com.youzan.sdk.YouzanSDK;
import com.dalvino.activity.home.youzan.YouzanConstants;
import com.dalvino.activity.yingTong.unionPay.CertUtil;
import com.dalvino.activity.yingTong.unionPay.SDKConfig;
import com.dorlabex.yearaudit.exception.CrashHandler;
import com.dalvino.lctUtil.sputil.UserSPUtils;
import com.dalvino.lctUtil.url.AcUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

    /**
     * Set only by the first onCreate, so getInstance returns null until onCreate has run.
     */
    private static MyApplication instance;
    /**
     * Reset to 0 in the same block that sets instance, and otherwise changed only through
     * setRechargeNum.
     */
    private int rechargeNum;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed before any SDK is initialized so that a crash during the steps below reaches
        // uncaughtException; it is replaced at the end of onCreate.
        Thread.setDefaultUncaughtExceptionHandler(this);

        if (instance == null) {
            instance = this;
            rechargeNum = 0;
        }
        initTUi();
        //加载银联SDK配置文件
        try {
            // Both steps share one try, so if the properties asset cannot be opened, CertUtil.init
            // is skipped as well and startup carries on without either.
            SDKConfig.getConfig().loadPropertiesFromSrc(getAssets().open(
                    "acp_sdk.properties"));
            //加载证书文件到CertUtil
            CertUtil.init(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        initImageLoader(getApplicationContext());
        //有赞商城
        YouzanSDK.init(getApplicationContext(), YouzanConstants.client_id);

        CAInit();

//        Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // The crash page first; CrashHandler hands on to the handler in place (Bugly's, then this).
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    private void initTUi() {
        // Falls back to an empty string when no phone is stored, and the transit account is then
        // empty.
        String phone = (String) UserSPUtils.get(MyApplication.this, UserSPUtils.uPhone, "");
        // Each vendor configuration is paired with the signer class that produces the signature
        // format it expects; the last configuration is given no signer.
        TransitUI.init(new TransitConfiguration.Builder()
                .appKey("YOUR_TRANSIT_APP_KEY")
                .appSecret("YOUR_TRANSIT_APP_SECRET")
                .oppoConfiguration(new OppoConfiguration<>("APP-ZHENGZHOU",
                        new OppoSubISignDataInterface()))
                .vivoConfiguration(new VivoConfiguration<>("APP-ZHENGZHOU",
                        new VivoSubISignDataInterface()))
                .huaweiConfiguration(new HuaweiConfiguration<>("APP-ZHENGZHOU",
                        new SubISignDataInterface()))
                .samsungConfiguration(new SamsungConfiguration<>("APP-ZHENGZHOU", null))
                .account(phone)
                .enableSandbox(false)
                .appId("YOUR_TRANSIT_APP_ID")
                .loggable(true)
                .build(MyApplication.this));
    }

    private String rsaSignForHuawei(String data) {
        String signResult = "";
        try {
            // Uses RSA-PSS with SHA-256. If any of the four caught exceptions occurs, the error is
            // logged and the empty string set above is returned.
            Signature signature = Signature.getInstance("SHA256withRSA/PSS");
            // 将Base64编码后的私钥转换成PrivateKey对象
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, 0));
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(priPKCS8));
            // 用私钥对信息生成数字签名
            signature.update(data.getBytes());
            signResult = Base64.encodeToString(signature.sign(), 0);
            TransitLogger.e("signResult:" + signResult);
        } catch (NoSuchAlgorithmException e) {
            TransitLogger.e("找不到参数签名的算法", e);
        } catch (InvalidKeyException e) {
            TransitLogger.e("签名密钥不可用", e);
        } catch (InvalidKeySpecException e) {
            TransitLogger.e("签名密钥不可用", e);
        } catch (SignatureException e) {
            TransitLogger.e("签名密钥不可用", e);
        }
        return signResult;
    }


    private static String MobAppKey = "YOUR_MOB_APP_KEY";
    private static String MobAppSecret = "YOUR_MOB_APP_SECRET";

    /**
     * Signs with PKCS#1 v1.5 SHA256withRSA over the UTF-8 bytes of the content and returns
     * standard Base64.
     */
    static class VivoSubISignDataInterface extends SignData {
        @Override
        public String signData(String content) {
            return rsaSignForVivo(content);
        }

        public String rsaSignForVivo(String content) {
            String sign = null;
            try {
                PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT));
                KeyFactory keyf = KeyFactory.getInstance("RSA");
                PrivateKey priKey = keyf.generatePrivate(priPKCS8);
                java.security.Signature signature = java.security.Signature.getInstance("SHA256WithRSA");
                signature.initSign(priKey);
                signature.update(content.getBytes("UTF-8"));
                byte[] signed = signature.sign();
                // Base64.DEFAULT wraps long output and ends it with a newline, so the returned
                // signature contains line breaks.
                sign = Base64.encodeToString(signed, Base64.DEFAULT);
            } catch (Exception e1) {
                // Any failure, including a malformed key, leaves sign null, so callers get null
                // here rather than the empty string the other signers return.
                e1.printStackTrace();
            }
            return sign;

        }

    }

    static class OppoSubISignDataInterface extends SignData {
        @Override
        public String signData(String signStr) {
            return rsaSignForOppo(signStr);
        }

        /**
         * Produces the raw signature as an uppercase hex string rather than Base64.
         */
        public String rsaSignForOppo(String signStr) {
            // 使用私钥进行签名，需要提供标识以及签名的字符串
            // 标识为"SHA256withRSA"
            try {
                String algorithm = "SHA256withRSA";
                java.security.Signature signature = java.security.Signature.getInstance(algorithm);
                PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, 0));
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

                signature.initSign(privateKey);

                // getBytes() uses the platform default charset, whereas rsaSignForVivo asks for
                // UTF-8 explicitly.
                signature.update(signStr.getBytes());
                byte[] oldSign = signature.sign();
                // Holds two hex characters per signature byte, so a 256-byte signature becomes 512
                // characters.
                char[] newSign = new char[oldSign.length * 2];
                /**
                 * 转化为16进制字符串
                 */
                final char[] mHexDigits = "0123456789ABCDEF".toCharArray();

                for (int i = 0; i < oldSign.length; i++) {
                    // Masking with 0xFF turns a negative byte into 0–255 before it is used as an
                    // index. For example, byte -1 gives v = 255, with high and low nibbles both
                    // 15, written as "FF"; byte 0x0A becomes "0A".
                    int v = oldSign[i] & 0xFF;
                    newSign[i * 2] = mHexDigits[v >>> 4];
                    newSign[i * 2 + 1] = mHexDigits[v & 0x0F];
                }

                return new String(newSign);
            } catch (NoSuchAlgorithmException e) {
                TransitLogger.e("找不到参数签名的算法", e);
                return "";
            } catch (InvalidKeyException e) {
                TransitLogger.e("签名密钥不可用", e);
                return "";
            } catch (InvalidKeySpecException e) {
                TransitLogger.e("签名密钥不可用", e);
                return "";
            } catch (SignatureException e) {
                TransitLogger.e("签名密钥不可用", e);
                return "";
            }

        }

    }


    /**
     * 在本地用私钥生成华为充值的签名
     */
    static class SubISignDataInterface extends SignData {
        @Override
        public String signData(String signStr) {
            return rsaSignForHuawei(signStr);
        }

        /**
         * Repeats the RSA-PSS signing of the outer rsaSignForHuawei, because a static nested class
         * has no outer instance through which to call that method.
         */
        public String rsaSignForHuawei(String data) {
            String signResult = "";
            try {
                java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA/PSS");
                // 将Base64编码后的私钥转换成PrivateKey对象
                PrivateKey priKey;
                PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, 0));
                KeyFactory keyf = KeyFactory.getInstance("RSA");
                priKey = keyf.generatePrivate(priPKCS8);
                // 用私钥对信息生成数字签名
                signature.initSign(priKey);
                signature.update(data.getBytes());
                // Flag 0 is Base64.DEFAULT, so this output is line-wrapped just like the Base64
                // signer above.
                signResult = Base64.encodeToString(signature.sign(), 0);
                // Every signature produced here is written to the transit log.
                TransitLogger.e("signResult:" + signResult);
            } catch (NoSuchAlgorithmException e) {
                TransitLogger.e("找不到参数签名的算法", e);
            } catch (InvalidKeyException e) {
                TransitLogger.e("签名密钥不可用", e);
            } catch (InvalidKeySpecException e) {
                TransitLogger.e("签名密钥不可用", e);
            } catch (SignatureException e) {
                TransitLogger.e("签名密钥不可用", e);
            }
            return signResult;
        }
    }


    /**
     * Shared by all the signers. Each call decodes it from Base64 and parses it as a PKCS#8 RSA
     * private key again, so no parsed key is cached.
     */
    private static String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Builds the full trace text and then appends each cause in the chain in turn. The handler
        // only logs; it neither rethrows nor ends the process.
        StringWriter stackTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTrace);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = stackTrace.toString();
        result = "↓↓↓↓exception↓↓↓↓\n" + result;
        L.v("demo", "未知错误:" + result);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded before any startup code uses them.
        MultiDex.install(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 初始化ca
     */
    public static void CAInit() {
        // 设置下载CA文件url地址
        ObrinorCaSDKInitializer.DEFAULT.setDownLoadCaUrl(AcUtil.genCAFile);
        // 开启CA sdk Log 调试
        ObrinorCaSDKInitializer.DEFAULT.setLog(true);
    }

    public static void initImageLoader(Context context) {
        // Thread priority is 3 (NORM_PRIORITY 5 minus 2), and the memory cache is an explicit
        // 2,097,152-byte LRU. The disk cache holds at most 52,428,800 bytes or 200 files, each
        // named by the MD5 of its URI. LIFO loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))//缓存大小
                .memoryCacheSizePercentage(13)
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
                .diskCacheFileCount(200)  // 可以缓存的文件数量
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Must run before any ImageLoader display call, because the loader refuses work until it
        // is initialized; onCreate calls it once.
        ImageLoader.getInstance().init(config);
    }

    public int getRechargeNum() {
        return rechargeNum;
    }

    /**
     * No bounds check is made, so any int, including a negative one, is stored.
     */
    public void setRechargeNum(int rechargeNum) {
        this.rechargeNum = rechargeNum;
    }
}
