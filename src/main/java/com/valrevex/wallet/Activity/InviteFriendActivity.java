package com.valrevex.wallet.Activity;

/**
 * The invite page of the home screen's red-packet icon: the same invite/share web page as "my
 * friends".
 */
public class InviteFriendActivity extends MyFriendsActivity {
}
