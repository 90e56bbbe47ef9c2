// Stand-in for the Umeng push SDK (not served by any registry): sends nothing, never registers.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable(IUmengRegisterCallback callback) {
    }

    public boolean isRegistered() {
        return false;
    }

    public String getRegistrationId() {
        return "";
    }

    public boolean setAlias(String alias, String type) {
        return false;
    }
}
