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

    public static User getUserInfo() {
        return getUser();
    }

    public static User getCurrentUser() {
        return getUser();
    }

    public static void setUserInfo(User u) {
        setUser(u);
    }

    public static void saveUserInfo(User u) {
        setUser(u);
    }

    public static void init(User u) {
        setUser(u);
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
