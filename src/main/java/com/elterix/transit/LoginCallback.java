/*
 * Callback that starts a login flow from a fragment, identified by a request code.
 */
package com.elterix.transit;

import androidx.fragment.app.Fragment;

public interface LoginCallback {
    void login(Fragment fragment, int requestCode);
}
