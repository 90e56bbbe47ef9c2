/*
 * Callbacks for a refreshable list of AuthBean items, with separate calls for the empty state, for
 * replacing all items and for appending one.
 */
package com.valrevex.wallet.view;

import com.valrevex.wallet.auth.AuthBean;

import java.util.List;

public interface ItemListView {
    void hideEmpty();

    void hideRefreshing();

    void showEmpty();

    void showRefreshing();

    void showItems(List<AuthBean> authBeans);

    void addItem(AuthBean authBean);
}
