/*
 * Stand-in for PermissionGen (kr.co.namee.permissiongen), which no registry serves. The platform's
 * permission answer is handed to the fragment's method marked @PermissionSuccess or @PermissionFail
 * with the request's code.
 */
package kr.co.namee.permissiongen;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class PermissionGen {

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        Class<? extends Annotation> marker = granted ? PermissionSuccess.class : PermissionFail.class;
        for (Method method : fragment.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(marker);
            int code = annotation instanceof PermissionSuccess ? ((PermissionSuccess) annotation).requestCode()
                    : annotation instanceof PermissionFail ? ((PermissionFail) annotation).requestCode() : -1;
            if (annotation != null && code == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(fragment);
                } catch (ReflectiveOperationException e) {
                    // A marked method that throws or can't be invoked surfaces here as an
                    // IllegalStateException, whereas PermissionGen prints the stack trace and
                    // carries on.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
