/*
 * Custom FrameLayout showing a scrolling list of CountryData entries, each row with a code and a
 * name, and reporting the tapped entry to a listener. The constructor calls setData with an empty
 * list, so the RecyclerView gets its layout manager and RecycleDropAdapter at once. Later setData
 * calls refill the shared dataList and notify the adapter. The listener is kept both in the window
 * and in the adapter, so it can be set before or after the adapter exists.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gs.android.base.config.CountryListData;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class GSRecycleDropDownWindow extends FrameLayout {
    private final RecyclerView ryContentView;
    private final Context mContext;
    /**
     * Handed to the adapter by reference, so setData must clear and refill this same list rather
     * than assign a new one; otherwise the adapter would keep showing the old entries.
     */
    private List<CountryListData.CountryData> dataList = new ArrayList<>();
    private GSRecycleDropDownItemSelectListener recycleItemSelectListener;
    private RecycleDropAdapter recycleDropAdapter;

    public GSRecycleDropDownWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        //设置菜单View
        View menuView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_recycle_popupwindow"), null);
        menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(menuView);

        //设置属性
        ryContentView = menuView.findViewById(ResourceUtil.getId(context, "gs_id_ry_tel_list"));

        // Creates the adapter right away with no rows, so from then on setData takes the notify
        // branch.
        setData(new ArrayList<CountryListData.CountryData>());
    }

    /**
     * Stores the listener for an adapter created later and also hands it to the existing adapter.
     * Because the constructor already made the adapter, the second step is the one that takes
     * effect. Passing null makes taps do nothing.
     */
    public void setListItemSelectListener(GSRecycleDropDownItemSelectListener listItemSelectListener) {
        this.recycleItemSelectListener = listItemSelectListener;
        if (recycleDropAdapter != null) recycleDropAdapter.setListener(listItemSelectListener);
    }

    /**
     * Copies data into dataList, so changes to the caller's list afterwards are not seen until
     * setData is called again. The first call sets the layout manager, listener and adapter; every
     * later call only triggers a full rebind.
     */
    public void setData(final List<CountryListData.CountryData> data) {
        dataList.clear();
        dataList.addAll(data);
        if (recycleDropAdapter == null) {
            recycleDropAdapter = new RecycleDropAdapter(mContext, dataList);
            recycleDropAdapter.setListener(this.recycleItemSelectListener);
            ryContentView.setLayoutManager(new LinearLayoutManager(getContext()));
            ryContentView.setAdapter(recycleDropAdapter);
        } else {
            recycleDropAdapter.notifyDataSetChanged();
        }
    }

    public interface GSRecycleDropDownItemSelectListener {
        void onItemSelect(CountryListData.CountryData data);
    }

    public static class RecycleDropAdapter extends RecyclerView.Adapter<RecycleDropViewHolder> {
        private final List<CountryListData.CountryData> mDataList;
        private final Context mContext;
        private GSRecycleDropDownItemSelectListener mListener;

        public RecycleDropAdapter(Context context, List<CountryListData.CountryData> dataList) {
            this.mDataList = dataList;
            this.mContext = context;
        }

        public void setListener(GSRecycleDropDownItemSelectListener mListener) {
            this.mListener = mListener;
        }

        @NonNull
        @Override
        public RecycleDropViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false keeps the row layout's own layout
            // params without attaching the view, which RecyclerView adds itself.
            View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "layout_recycle_popupwindow_item"), parent, false);
            return new RecycleDropViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecycleDropViewHolder holder, int position) {
            final CountryListData.CountryData data = mDataList.get(position);
            holder.itemCodeText.setText(data.getCountryCodeWithString());
            holder.itemNameText.setText(data.getCountryName());
            // Taps reach the listener only through itemNameRoot. The captured entry is the one
            // bound at this position and is refreshed on each rebind.
            holder.itemNameRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemSelect(data);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    public static class RecycleDropViewHolder extends RecyclerView.ViewHolder {
        private final TextView itemCodeText, itemNameText;
        private final LinearLayout itemNameRoot;

        public RecycleDropViewHolder(@NonNull View itemView) {
            super(itemView);
            // Row view IDs are looked up through the application context from GameModel rather
            // than the item view's context.
            itemCodeText = itemView.findViewById(ResourceUtil.getId(GameModel.getApplicationContext(), "layout_tv_popupwindow_code"));
            itemNameText = itemView.findViewById(ResourceUtil.getId(GameModel.getApplicationContext(), "layout_tv_popupwindow_name"));
            itemNameRoot = itemView.findViewById(ResourceUtil.getId(GameModel.getApplicationContext(), "layout_tv_popupwindow_root"));

        }
    }
}
