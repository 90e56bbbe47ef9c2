/*
 * Fixed build settings read as static constants: build type, application id, flavor, API and admin
 * hosts, debug, logging, mock-data and debug-menu switches, and the version code and name.
 */
package com.valrevex.wallet;

public final class AppConfig {

    public static final String BUILD_TYPE = "release";

    public static final String APPLICATION_ID = "com.valrevex.wallet";

    public static final boolean DEBUG = false;

    public static final String FLAVOR = "_360";

    public static final String HOST = "https://api.lending-app.example/";

    public static final String ADMIN_HOST = "https://admin.lending-app.example/";

    public static final boolean ENABLE_LOGGING = true;

    public static final boolean ENABLE_MOCK_DATA = false;

    public static final boolean ENABLE_DEBUG_MENU = false;

    public static final int VERSION_CODE = 212;

    public static final String VERSION_NAME = "2.1.2";

}
