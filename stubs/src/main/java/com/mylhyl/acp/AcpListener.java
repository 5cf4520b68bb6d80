/* Stand-in for mylhyl Acp (com.mylhyl.acp), which no registry serves: the answer to a permission request. */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
