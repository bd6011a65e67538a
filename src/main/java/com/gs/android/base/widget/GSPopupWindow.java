/*
 * Popup window that lists strings as tappable TextView rows; a tap reports the row's text to the
 * listener and then dismisses the popup. The constructor inflates the layout, finds the content
 * container and calls setData, which can be called again to rebuild the rows. setSelectColor later
 * recolours the rows to mark one entry as selected, and does so only when is9626PlatForm() returns
 * true.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;

public class GSPopupWindow extends PopupWindow {
    private final LinearLayout llEmailListContentView;
    private final Context mContext;
    private LinearLayout llEmailListView;
    private List<String> data;

    private final ListItemSelectListener listItemSelectListener;

    public GSPopupWindow(Context context, int width, int height, List<String> data, ListItemSelectListener listener) {
        super(width, height);
        this.listItemSelectListener = listener;
        mContext = context;

        //设置菜单View
        View menuView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_email_popupwindow"), null);
        setContentView(menuView);

        //设置属性
        llEmailListView = menuView.findViewById(ResourceUtil.getId(context, "gs_id_ll_email_list"));
        llEmailListContentView = menuView.findViewById(ResourceUtil.getId(context, "gs_id_ll_email_list_content"));

        setData(data);
    }

    public void setData(final List<String> data) {
        // Removes all previous rows before adding one 40 dp high row per item with 2 dp side
        // padding; an empty list leaves the content container without rows.
        llEmailListContentView.removeAllViews();
        for (final String item : data) {
            final TextView tv = new TextView(mContext);
            tv.setText(item);
            int p = DensityUtil.dip2px(mContext, 2);
            tv.setPadding(p, 0, p, 0);
            tv.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_999999")));
            // Overrides the default colour set just above when is0914PlatForm() returns true.
            if (GameModel.getCurrentPlatform().is0914PlatForm()) {
                tv.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_61666D")));
            }
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 40));
            tv.setLayoutParams(param);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listItemSelectListener != null) {
                        // Reports the row's displayed text, which equals item because setText used
                        // item unchanged; dismiss runs even when no listener is set.
                        listItemSelectListener.onItemSelect(tv.getText().toString());
                    }
                    dismiss();
                }
            });
            llEmailListContentView.addView(tv, param);
        }
    }

    public interface ListItemSelectListener {
        void onItemSelect(String s);
    }

    /**
     * Gives the row whose text exactly equals mEmailSelect the gs_color_18191C colour and every
     * other TextView row gs_color_999999. It does nothing unless is9626PlatForm() returns true,
     * and nothing when mEmailSelect is empty or null. Call it after setData, since setData
     * recreates the rows with their default colours.
     */
    public void setSelectColor(String mEmailSelect) {
        if (!GameModel.getCurrentPlatform().is9626PlatForm()) {
            return;
        }
        if (llEmailListContentView == null) {
            return;
        }
        if (TextUtils.isEmpty(mEmailSelect)) {
            return;
        }
        int count = llEmailListContentView.getChildCount();
        View tv = null;
        for (int i = 0; i < count; i++) {
            tv = llEmailListContentView.getChildAt(i);
            if (!(tv instanceof TextView)) {
                continue;
            }
            if (mEmailSelect.equals(((TextView) tv).getText().toString())) {
                ((TextView) tv).setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_18191C")));
            } else {
                ((TextView) tv).setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_999999")));
            }
        }
    }
}
