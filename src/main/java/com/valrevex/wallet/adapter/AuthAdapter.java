/*
 * Fills each authentication row by matching the item's name against localized auth names. It picks
 * that type's icon and a pass or normal status badge depending on whether the item has passed.
 * Every matched branch sets the same three views, name text included. A name that matches none of
 * the strings leaves the row untouched, so a recycled row keeps the previous item's icon, name and
 * badge.
 */
package com.valrevex.wallet.adapter;

import android.content.Context;

import com.valrevex.wallet.R;
import com.valrevex.wallet.auth.AuthBean;
import com.valrevex.wallet.util.AppUtils;

import java.util.List;

/**
 * Description : 认证列表适配器
 */
public class AuthAdapter extends BaseListAdapter<AuthBean> {

    /**
     * Passes the list and row layout straight to BaseListAdapter, which inflates and recycles rows
     * through CommonViewHolder.
     */
    public AuthAdapter(Context context, List<AuthBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    /**
     * Only delegates; the base class swaps the list and notifies the view to redraw.
     */
    @Override
    public void setData(List<AuthBean> data) {
        super.setData(data);
    }

    /**
     * Called for every row, new or recycled, so each branch resets all three views it uses.
     */
    @Override
    public void convert(CommonViewHolder holder, AuthBean bean) {
        // The comparison runs from the resource string, so a null auth name matches nothing
        // instead of throwing.
        if (AppUtils.getString(R.string.auth_zhima).equals(bean.getAuthName())) {
            //芝麻
            if (bean.isAuthPass()) {
                // Passed items pair the type's _pass icon with the shared auth_pass badge; the
                // else branch uses the _normal icon with auth_normal.
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_zhima_pass)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_pass);
            } else {
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_zhima_normal)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_normal);
            }
        } else if (AppUtils.getString(R.string.auth_realname).equals(bean.getAuthName())) {
            //实名
            if (bean.isAuthPass()) {
                // Same pattern as the first branch, with the auth_realname icons.
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_realname_pass)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_pass);
            } else {
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_realname_normal)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_normal);
            }
        } else if (AppUtils.getString(R.string.auth_phone).equals(bean.getAuthName())) {
            //运营商
            if (bean.isAuthPass()) {
                // Phone branch: auth_phone icons with the same pass or normal badge choice.
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_phone_pass)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_pass);
            } else {
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_phone_normal)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_normal);
            }
        } else if (AppUtils.getString(R.string.auth_realname).equals(bean.getAuthName())) {
            //与实名分支条件相同，不会执行到
            if (bean.isAuthPass()) {
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_realname_pass)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_pass);
            } else {
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_realname_normal)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_normal);
            }
        } else if (AppUtils.getString(R.string.auth_contact).equals(bean.getAuthName())) {
            //紧急联系人认证
            if (bean.isAuthPass()) {
                // Contact branch: auth_contact icons; the text is still the item's own name.
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_contact_pass)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_pass);
            } else {
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_contact_normal)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_normal);
            }
        } else if (AppUtils.getString(R.string.auth_bank).equals(bean.getAuthName())) {
            //绑定银行卡
            if (bean.isAuthPass()) {
                // Bank is the last check. Any other auth name needs its own branch here to get an
                // icon at all.
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_bank_pass)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_pass);
            } else {
                holder.setImageResource(R.id.iv_auth_img, R.mipmap.auth_bank_normal)
                        .setText(R.id.tv_auth_name, bean.getAuthName())
                        .setImageResource(R.id.iv_auth_status, R.mipmap.auth_normal);
            }
        }
    }

}
