package dalvino.com.ixvenex.Interf;

import okhttp3.Request;

/**
 * CertHttpClient 请求的回调
 */
public interface HttpCallback2 {

    /**
     * @param request 失败的请求
     * @param e       原因
     */
    void onFailure(Request request, Exception e);

    /**
     * @param object 表单请求为 okhttp3.Response；证书下载为保存下来的 java.io.File
     */
    void onSuccess(Object object);
}
