/*
 * Custom FrameLayout that inflates a list layout and fills it with one tappable TextView per
 * string, then reports the tapped item to a listener. onMeasure forces a fixed size whatever the
 * parent offers. setData rebuilds every row each time it is called. The listener is read at tap
 * time, so it can be set before or after setData.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.DensityUtil;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;

public class GSDrowdownWindow extends FrameLayout {
    private final LinearLayout llEmailListContentView;
    private final Context mContext;
    private LinearLayout llEmailListView;
    private List<String> data;
    private ListItemSelectListener listItemSelectListener;

    public GSDrowdownWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        //设置菜单View
        View menuView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_email_popupwindow"), null);
        menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(menuView);

        //设置属性
        llEmailListContentView = menuView.findViewById(ResourceUtil.getId(context, "gs_id_ll_email_list_content"));
    }

    //interface:选择
    
    public void setListItemSelectListener(ListItemSelectListener listItemSelectListener) {
        this.listItemSelectListener = listItemSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and measures as exactly 268 by 160 dp, converted to
        // pixels through DensityUtil, so wrap_content or match_parent in XML does not change the
        // size.
        int w = DensityUtil.dip2px(mContext, 268);
        int h = DensityUtil.dip2px(mContext, 160);
        int widthMeasuredSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int heightMeasuredSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasuredSpec, heightMeasuredSpec);
    }


    /**
     * Clears all earlier rows and adds one 40 dp high row per item, in list order; an empty list
     * leaves the content area blank. Each row shows filter followed by item, e.g. filter "ab" and
     * item "cd" show "abcd", yet a tap passes only item ("cd") to the listener.
     */
    public void setData(final String filter, final List<String> data) {
        llEmailListContentView.removeAllViews();
        for (final String item : data) {
            final TextView tv = new TextView(mContext);
            tv.setText(filter + item);
            int p = DensityUtil.dip2px(mContext, 2);
            tv.setPadding(p, 0, p, 0);
            // Default text colour; the check below replaces it when is0914PlatForm() returns true,
            // so that check must stay after this line.
            tv.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_999999")));

            if (GameModel.getCurrentPlatform().is0914PlatForm()) {
                tv.setTextColor(ResourceUtil.getColor(mContext, ResourceUtil.getColorId(mContext, "gs_color_61666D")));
            }

            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 40));
            tv.setLayoutParams(param);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set do nothing.
                    if (listItemSelectListener != null) {
                        listItemSelectListener.onItemSelect(item);
                    }
                }
            });
            llEmailListContentView.addView(tv, param);
        }
    }

    public interface ListItemSelectListener {
        void onItemSelect(String s);
    }
}
