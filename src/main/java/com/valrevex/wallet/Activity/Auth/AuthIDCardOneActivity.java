/*
 * Declares an empty activity that only inherits BaseActivity's behaviour.
 */
package com.valrevex.wallet.Activity.Auth;

import com.valrevex.wallet.Base.BaseActivity;

public class AuthIDCardOneActivity extends BaseActivity {
}
