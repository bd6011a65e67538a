/*
 * Binds each saved user record to a row of the popup list: a login-type icon, a display name that
 * falls back to the uid, and a relative login time. A row's delete area forwards its position to
 * the listener given to setClickListener, which PopWindowUtils uses to open its delete
 * confirmation.
 */
package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.android.base.listview.ListViewAdapter;
import com.gs.android.base.listview.ViewHolder;
import com.gs.android.base.model.User;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;

public class UserAdapterWithViewHolder extends ListViewAdapter<User> {

    private PopWindowUtils.OnClickListener mListener;

    public UserAdapterWithViewHolder(Context mContext, List<User> mDatas) {
        super(mContext, mDatas, ResourceUtil.getLayoutId(mContext, "gs_layout_user_item"));
    }

    public void setClickListener(PopWindowUtils.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final User bean, final int pos) {
        ImageView iv_gs_record_item_head = (ImageView) holder.getView(ResourceUtil.getId(mContext, "iv_gs_record_item_head"));
        TextView tv_gs_record_item_name = (TextView) holder.getView(ResourceUtil.getId(mContext, "tv_gs_record_item_name"));
        TextView tv_gs_record_item_time = (TextView) holder.getView(ResourceUtil.getId(mContext, "tv_gs_record_item_time"));
        RelativeLayout rl_gs_record_item_delete = (RelativeLayout) holder.getView(ResourceUtil.getId(mContext, "rl_gs_record_item_delete"));

        UserInfoUtils.setImage(iv_gs_record_item_head, bean, mContext);

        String uName = TextUtils.isEmpty(bean.getuName()) ? bean.getUid() : bean.getuName();
        tv_gs_record_item_name.setText(uName);

        String time = TimesUtils.formatDateStr2Desc(mContext, bean.getLoginTime());
        tv_gs_record_item_time.setText(time);
        // A new listener is attached on every bind, so a reused row reports its current position,
        // not the one it was first built for.
        rl_gs_record_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete record
                if (mListener != null) {
                    // Nothing happens until setClickListener has been called.
                    mListener.click(pos);
                }

            }
        });
    }
}
