package dalvino.com.ixvenex.Interf;

/**
 * 密码输入完成的回调
 */
public interface ResultCallback {

    /**
     * @param result 所输密码的 MD5（大写十六进制）
     */
    void onResult(String result);
}
