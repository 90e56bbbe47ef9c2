/*
 * Shows two grids of auth items and reacts to taps and to a UI update broadcast. onCreateView
 * binds the grids, creates the presenter and adapters, then triggers a status load and fills the
 * second grid from the presenter's bank items. The base grid changes only through showItems, which
 * the presenter can reach because it is built with this fragment as its view. Tapping a base item
 * asks the presenter to open that item's auth page, while tapping a normal item only shows a
 * toast. A receiver registered in onCreateView reloads the status on each "action_update_ui"
 * broadcast until onDestroyView unregisters it.
 */
package com.valrevex.wallet.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevex.wallet.R;
import com.valrevex.wallet.adapter.AuthAdapter;
import com.valrevex.wallet.adapter.AuthNormalAdapter;
import com.valrevex.wallet.view.ItemListView;
import com.valrevex.wallet.auth.AuthBean;
import com.valrevex.wallet.auth2.AuthMainPresenter;
import com.valrevex.wallet.util.AppUtils;
import com.valrevex.wallet.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthFragment extends Fragment implements ItemListView {

    public static final String TAG = "AuthFragment";

    @BindView(R.id.gv_auth_base)
    public GridView gvBase;

    @BindView(R.id.gv_auth_normal)
    public GridView gvNormal;

    /**
     * Backing list for the base grid; its contents are replaced in place by showItems, so the
     * adapter keeps the same list instance.
     */
    private List<AuthBean> baseItems = new ArrayList<>();

    /**
     * Backing list for the normal grid, refilled from the presenter's bank items in hideEmpty.
     */
    private List<AuthBean> normalItems = new ArrayList<>();

    private AuthAdapter baseAdapter;

    private AuthNormalAdapter normalAdapter;

    private AuthMainPresenter presenter;

    /**
     * Kept so onDestroyView can unregister the same instance that was registered; null until
     * onCreateView runs.
     */
    private UpdateReceiver updateReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth, container, false);
        // Must come before initAdapters, which calls setAdapter on gvBase and gvNormal.
        ButterKnife.bind(this, view);
        // Creates the presenter, so it has to run before loadAuthList and hideEmpty, which both
        // call it.
        initAdapters();
        bindItemClickListeners();
        loadAuthList();
        // Here hideEmpty fills the normal grid with the presenter's bank items.
        hideEmpty();
        updateReceiver = new UpdateReceiver();
        // Paired with the unregister in onDestroyView. The action string must match the one checked
        // in UpdateReceiver.
        AppUtils.registerReceiver(updateReceiver, "action_update_ui");
        return view;
    }

    private void loadAuthList() {
        // Only triggers the load; the base grid is updated when showItems is called.
        presenter.loadAuthStatus();
    }

    private void bindItemClickListeners() {
        gvBase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The cast relies on the base grid's adapter holding AuthBean items.
               AuthBean item = (AuthBean) parent.getItemAtPosition(position);
                // addItem does not add to any list; it forwards the tapped item to
                // presenter.openAuthPage.
                addItem(item);
            }
        });
        gvNormal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These auth items are not available yet
                AppUtils.showToast(AppUtils.getString(R.string.auth_is_no_open));
            }
        });
    }

    private void initAdapters() {
        // The presenter receives the host activity and this fragment as its view.
        presenter = new AuthMainPresenter(getActivity(), this);
        baseAdapter = new AuthAdapter(getActivity(), baseItems, R.layout.item_auth);
        normalAdapter = new AuthNormalAdapter(getActivity(), normalItems, R.layout.item_auth_normal);
        gvBase.setAdapter(baseAdapter);
        gvNormal.setAdapter(normalAdapter);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideEmpty() {
        // Clearing and refilling keeps the list the adapter holds; an empty bank list leaves the
        // grid empty.
        normalItems.clear();
        List<AuthBean> bankitems =  presenter.getBankItems();
        normalItems.addAll(bankitems);
        normalAdapter.setData(normalItems);
    }

    @Override
    public void addItem(AuthBean bean) {
        presenter.openAuthPage(bean);
    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void hideRefreshing() {

    }

    @Override
    public void showItems(List<AuthBean> data) {
        // Same in-place replace as the normal grid: the old items are dropped, then setData is
        // given the refilled list.
        baseItems.clear();
        baseItems.addAll(data);
        baseAdapter.setData(baseItems);
    }

    // Reloads the auth status when a UI update is broadcast
    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action this receiver was registered for triggers a reload.
            if (intent.getAction().equals("action_update_ui")) {
                LogUtils.i(TAG, "AuthFragment get receiver");
                loadAuthList();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where the receiver was never created; unregistering
        // happens before the superclass tears down the view.
        if (updateReceiver != null) {
            AppUtils.unregisterReceiver(updateReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        LogUtils.i("life", "AuthFragment onResume");
        super.onResume();
    }

    @Override
    public void onStop() {
        LogUtils.i("life", "AuthFragment onStop");
        super.onStop();
    }
}
