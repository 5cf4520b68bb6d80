/*
 * Lazily creates one shared IOemService, chosen by the first passing CoreUtils vendor check, and
 * caches it on the INSTANCE singleton. Double-checked locking on INSTANCE, with the volatile
 * field, means concurrent first callers create the service once, and later calls return the cached
 * object without locking. A device that matches no check gets a TransitException on every call,
 * because nothing is cached for it.
 */
package com.elterix.transit;

import android.os.Build;

import com.elterix.transit.oem.CoreUtils;
import com.elterix.transit.oem.HuaweiService;
import com.elterix.transit.oem.IOemService;
import com.elterix.transit.oem.OppoService;
import com.elterix.transit.oem.SamsungService;
import com.elterix.transit.oem.VivoService;
import com.elterix.transit.oem.XiaoMiService;

public class TransitServiceLoader {

    public static final TransitServiceLoader INSTANCE = new TransitServiceLoader();

    /**
     * Public and writable; setting it back to null makes the next getService run vendor selection
     * again.
     */
    public volatile IOemService service;

    public static IOemService getService() throws TransitException {
        {
            if (INSTANCE.service == null) {
                if (CoreUtils.isXiaomi()) {
                    synchronized (INSTANCE) {
                        // Re-checked inside the lock because another thread may have set the
                        // service between the outer check and acquiring the monitor.
                        if (INSTANCE.service == null) {
                            INSTANCE.service = new XiaoMiService();
                        }
                    }
                } else if (CoreUtils.isOppo()) {
                    synchronized (INSTANCE) {
                        if (INSTANCE.service == null) {
                            INSTANCE.service = new OppoService();
                        }
                    }
                } else if (CoreUtils.isVivo()) {
                    synchronized (INSTANCE) {
                        if (INSTANCE.service == null) {
                            INSTANCE.service = new VivoService();
                        }
                    }
                } else if (CoreUtils.isSamsung()) {
                    synchronized (INSTANCE) {
                        if (INSTANCE.service == null) {
                            INSTANCE.service = new SamsungService();
                        }
                    }
                } else if (CoreUtils.isHuawei()) {
                    synchronized (INSTANCE) {
                        if (INSTANCE.service == null) {
                            INSTANCE.service = new HuaweiService();
                        }
                    }
                } else {
                    // Error code 11010001, with Build.MANUFACTURER and Build.PRODUCT appended to
                    // the message.
                    throw new TransitException(
                            11010001,
                            "不支持的设备 - " + Build.MANUFACTURER + " " + Build.PRODUCT
                    );
                }
            }
            return INSTANCE.service;
        }
    }
}
