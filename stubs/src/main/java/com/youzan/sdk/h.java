/* Stand-in for the Youzan H5 shop SDK's user (com.youzan.sdk.h), a shop service that can't be had here. */
package com.youzan.sdk;

public class h {

    String userId;
    int gender;
    String avatar;
    String nickName;
    String telephone;

    public void d(String userId) {
        this.userId = userId;
    }

    public void a(int gender) {
        this.gender = gender;
    }

    public void b(String avatar) {
        this.avatar = avatar;
    }

    public void c(String nickName) {
        this.nickName = nickName;
    }

    public void e(String telephone) {
        this.telephone = telephone;
    }
}
