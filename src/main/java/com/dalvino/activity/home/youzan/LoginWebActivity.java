/*
 * Extends H5Activity with Youzan login handling: after super.onCreate it registers a LoginCallback
 * on the SDK client. Both that callback and a successful REQUEST_LOGIN result call syncYouzanUser,
 * which fills an h config from the stored phone and hands it, with the WebView, to
 * com.youzan.sdk.g.a.
 */
package com.dalvino.activity.home.youzan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.youzan.sdk.h;
import com.dalvino.lctUtil.sputil.UserSPUtils;

public class LoginWebActivity extends H5Activity {

    /**
     * Request code matched in onActivityResult; any result other than OK for it backs out of the
     * page.
     */
    static final int REQUEST_LOGIN = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSdkClient().a(new LoginCallback());
    }

    private class LoginCallback extends com.youzan.sdk.web.b.b {

        @Override
        public void a(com.youzan.sdk.web.a.b loginEvent) {
            syncYouzanUser();
        }
    }

    private void syncYouzanUser() {
        // Example: a stored phone of 13800001234 gives wtsd_888_iOS_13800001234; with no stored
        // phone, only the prefix remains.
        String kdtId = "wtsd_888_iOS_"+(String)UserSPUtils.get(this, UserSPUtils.uPhone, "");
        h config = new h();
        config.d(kdtId);
        config.a(1);

        config.b(" ");
        config.c(" ");

        config.e(" ");

        com.youzan.sdk.g.a(getWebView(), config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so H5Activity offers the result to the SDK; its early return does not
        // stop the check below.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                syncYouzanUser();
            } else {
                onBackPressed();
            }
        }
    }
}
