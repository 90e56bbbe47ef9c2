/*
 * Shows each auth item as just its icon and name, taking the icon resource id directly from the
 * item instead of matching on names.
 */
package com.valrevex.wallet.adapter;

import android.content.Context;

import com.valrevex.wallet.R;
import com.valrevex.wallet.auth.AuthBean;

import java.util.List;

/**
 * Description : 只显示图标和名称的认证列表适配器
 */
public class AuthNormalAdapter extends BaseListAdapter<AuthBean> {

    public AuthNormalAdapter(Context context, List<AuthBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    public void setData(List<AuthBean> data) {
        super.setData(data);
    }

    @Override
    public void convert(CommonViewHolder holder, AuthBean bean) {
        // Both views are set on every call, so recycled rows never keep a previous item's content.
        holder.setImageResource(R.id.iv_auth_normal_img, bean.getAuthIcon())
                .setText(R.id.tv_auth_normal_name, bean.getAuthName());
    }

}
