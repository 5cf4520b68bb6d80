/*
 * Wraps the Acp permission library so that the caller's AcpCallBack.doAcp runs only after the
 * requested permissions are granted. On API 23 and above, it builds AcpOptions from the permission
 * list and passes a listener to Acp. A grant calls the callback, and a denial shows a short toast
 * instead. Below API 23 there are no runtime permissions, so the callback runs at once. The second
 * entry point also gives the library a denied-message text.
 */
package com.aldetor.util.acp;

import android.content.Context;
import android.os.Build;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.aldetor.util.L;
import com.aldetor.util.ToastTool;

import java.util.List;

public class AcpUtil {
    /**
     * Prefix and suffix placed around the caller's message to form the denied-message text handed
     * to the library.
     */
    private static String Message_start = "您拒绝\"";
    private static String Message_end = "\"申请，此功能将不能正常使用，您可以去设置页面重新授权";

    /**
     * 多重权限申请
     */
    public static void doAcp(final Context context, final AcpCallBack acpCallBack, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            Acp.getInstance(context)
                    .request(new AcpOptions.Builder()
                                    .setPermissions(permissions)
                                    .build()
                            , new AcpListener() {
                                @Override
                                public void onGranted() {
                                    L.v("SDK","sdk申请通过");
                                    // The callback runs inside the library's listener, so it fires
                                    // only when every requested permission is granted.
                                    acpCallBack.doAcp();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    ToastTool.showShortToast(context,"权限拒绝");
                                    // Only the first entry of the denied list is logged.
                                    L.v("SDK","权限拒绝:"+permissions.get(0));
                                }
                            });
        } else {
            L.d("SDK","sdk小于23");
            acpCallBack.doAcp();
        }
    }

    /**
     * 多重权限申请（有申请提示语）
     */
    public static void doAcpWithMessage(final Context context,final String message,final AcpCallBack acpCallBack, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            Acp.getInstance(context)
                    .request(new AcpOptions.Builder()
                                    .setPermissions(permissions)
                                    .setDeniedMessage(Message_start+ message +Message_end)
                                    .build()
                            , new AcpListener() {
                                @Override
                                public void onGranted() {
                                    L.d("SDK","sdk申请通过");
                                    acpCallBack.doAcp();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    // The toast shows the caller's message, not the names of the
                                    // denied permissions.
                                    ToastTool.showShortToast(context,"您拒绝使用"+ message +"权限");
                                }
                            });
        } else {
            L.d("SDK","sdk小于23");
            acpCallBack.doAcp();
        }
    }
}
