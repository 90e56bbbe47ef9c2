package com.valrevex.wallet.Base;

import com.valrevex.wallet.Pojo.User;

/**
 * The current user as last loaded from the server (null until then and after logout).
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private static User user;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User u) {
        user = u;
    }

    public void setZm(int zm) {
        if (user != null) {
            user.setZm(zm);
        }
    }

    public void setSm(int sm) {
        if (user != null) {
            user.setSm(sm);
        }
    }
}
