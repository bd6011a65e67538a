/*
 * Binds a caller-supplied list of AccountMenuItem to the rows of an adapter view. It reuses
 * recycled rows and sets each row's icon, title, text color and red dot. Each item's id is a
 * MenuType constant. getView maps that id to a named image, which the feature flag manager applies
 * over the default icon, and setRedDotVisibility finds an item by the same id to toggle its dot.
 * The list is kept by reference rather than copied, so edits to it appear only after a data-set
 * notify.
 */
package com.gs.android.usercenterlib.adapter;

import static com.gs.android.usercenterlib.model.MenuType.*;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.usercenterlib.model.AccountMenuItem;

import java.util.List;

public class AccountMenuAdapter extends BaseAdapter {

    /**
     * Receives a MenuType id. The adapter only stores the listener given through the setter.
     */
    public interface AccountMenuOnClickListener {
        void onMenuClicked(int typeId);
    }

    private AccountMenuOnClickListener accountMenuOnClickListener;

    public void setAccountMenuOnClickListener(AccountMenuOnClickListener accountMenuOnClickListener) {
        this.accountMenuOnClickListener = accountMenuOnClickListener;
    }

    private final List<AccountMenuItem> list;
    private final Context context;

    public AccountMenuAdapter(List<AccountMenuItem> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are MenuType constants. getView and setRedDotVisibility both match on them.
        return this.list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Rows are inflated without a parent only when there is no recycled view. A reused row
            // keeps its old dot, icon and text, so every one of them is set again below.
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "gs_user_center_menu_item"), null);
        }

        ImageView iconView = convertView.findViewById(ResourceUtil.getId(context, "gs_id_account_item_icon"));
        TextView textView = convertView.findViewById(ResourceUtil.getId(context, "gs_id_account_item_text"));
        ImageView redDotView = convertView.findViewById(ResourceUtil.getId(context, "gs_id_account_item_red_dot"));
        if (this.list.get(position).isRedDotVisible()) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
        iconView.setImageResource(list.get(position).getIconRes());
        textView.setText(list.get(position).getTitle());
        textView.setTextColor(ResourceUtil.getColor(context, ResourceUtil.getColorId(context, "gs_color_333333")));
        // An id with no case below, such as an unknown value, leaves imageName empty.
        String imageName = "";
        switch (list.get(position).getId()) {
            case MENU_TYPE_UPGRADE:
                imageName = "upgradeIcon";
                break;
            case MENU_TYPE_SET_PWD:
            // Setting a password and resetting a password share one image.
            case MENU_TYPE_RESET_PWD:
                imageName = "resetPwdIcon";
                break;
            case MENU_TYPE_CUSTOMER_SERVICE:
                imageName = "customServiceIcon";
                break;
            case MENU_TYPE_DELETE_ROLE:
                imageName = "deleteRoleIcon";
                break;
            case MENU_TYPE_LOGOUT:
                imageName = "logoutIcon";
                break;
            case MENU_TYPE_MESSAGE:
                imageName = "messageIcon";
                break;
            case MENU_TYPE_USER_INFOR_BIND:
                imageName = "bindInfoIcon";
                break;
            case MENU_TYPE_AGREEMENT:
                imageName = "agreementIcon";
                break;
            case MENU_TYPE_CHANGE_ACCOUNT:
                imageName = "changeAccount";
                break;
            default:
        }
        // This runs after setImageResource, so whatever it applies takes the place of the item's
        // default icon.
        FeatureFlagsManager.getInstance().updateImageSource(iconView, imageName);
        return convertView;
    }

    /**
     * This is synchronized on the adapter. Only the first item whose id matches is changed, and
     * the view is refreshed only when the dot actually flips. For example, with item 7's dot off,
     * the call (7, true) turns it on and notifies, and a repeat of (7, true) logs and returns
     * without notifying. An id with no matching item ends the loop with no change.
     */
    public synchronized void setRedDotVisibility(int activityId, boolean visible) {
        if (this.list == null || this.list.isEmpty()) {
            LogUtils.d("UserCenterActivityTag", "list is null or empty");
            return;
        }

        for (AccountMenuItem item : list) {
            if (item.getId() != activityId) {
                continue;
            }
            if (item.isRedDotVisible() == visible) {
                LogUtils.d("UserCenterActivityTag", "no need to changed");
                return;
            }
            item.setRedDotVisible(visible);
            notifyDataSetChanged();
            LogUtils.d("UserCenterActivityTag", "notify data set changed");
            return;
        }
    }
}
