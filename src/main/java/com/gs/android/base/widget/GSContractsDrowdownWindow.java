/*
 * Shows a list of strings in a popup window backed by a RecyclerView and reports a tapped row's
 * text and position to a listener. The constructor inflates the popup layout, installs a vertical
 * LinearLayoutManager and calls setData. The first setData call creates ContractAdapter, and later
 * calls only refresh it. The window and the adapter share the same dataList instance, so setData
 * edits that list in place and then notifies the adapter. scrollToPosition looks an item up in
 * that same list and scrolls the view to it.
 */
package com.gs.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class GSContractsDrowdownWindow extends PopupWindow {
    private final RecyclerView ContractRecycleContentView;
    private final Context mContext;
    /**
     * Passed by reference to ContractAdapter, so what is held here is exactly what the adapter
     * reads in getItemCount and onBindViewHolder.
     */
    private final List<String> dataList = new ArrayList<>();
    private ContractAdapter contractAdapter;
    private final ListItemSelectListener listItemSelectListener;

    /**
     * @param childGravity 列表项文字的对齐方式
     * @param listener     点击监听
     */
    public GSContractsDrowdownWindow(Context context, int width, int height, List<String> data, int childGravity, ListItemSelectListener listener) {
        super(width, height);
        mContext = context;

        //设置菜单View
        View menuView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_contract_popupwindow"), null);
        setContentView(menuView);

        //设置属性
        this.listItemSelectListener = listener;
        ContractRecycleContentView = menuView.findViewById(ResourceUtil.getId(context, "gs_id_rcy_contract_list_content"));
        ContractRecycleContentView.setLayoutManager(new LinearLayoutManager(mContext));
        // Runs the first-time branch of setData, so the adapter exists as soon as construction
        // ends.
        setData(data, childGravity);
    }

    public void setData(final List<String> data) {
        setData(data, Gravity.CENTER_VERTICAL);
    }

    /**
     * Copies the caller's items into dataList, so later changes to the caller's list are not shown
     * until setData is called again. childGravity is read only when the adapter is first built;
     * since the constructor already builds it, later calls keep the gravity given at construction.
     */
    public void setData(final List<String> data, int childGravity) {
        dataList.clear();
        dataList.addAll(data);
        if (contractAdapter == null) {
            contractAdapter = new ContractAdapter(mContext, dataList, childGravity, listItemSelectListener);
            ContractRecycleContentView.setAdapter(contractAdapter);
        } else {
            // notifyDataSetChanged rebinds every visible row, because the whole list may have
            // changed.
            contractAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty list, an empty or null lastItem, or an item not in the list returns without
     * scrolling. Otherwise indexOf picks the first matching row, e.g. with ["a","b","c"] and
     * lastItem "c" it gives 2 and the layout manager scrolls to position 2.
     */
    public void scrollToPosition(String lastItem) {
        if (dataList == null || dataList.isEmpty() || TextUtils.isEmpty(lastItem) || !dataList.contains(lastItem))
            return;
        int index = dataList.indexOf(lastItem);
        if (index == -1)
            return;
        RecyclerView.LayoutManager manager = ContractRecycleContentView.getLayoutManager();
        if(manager!=null){
            manager.scrollToPosition(index);
        }
    }


    public interface ListItemSelectListener {
        void onItemSelect(String s, int position);
    }


    public static class ContractAdapter extends RecyclerView.Adapter<GSContractsDrowdownWindow.ViewHolder> {
        private final List<String> mDataList;
        private final ListItemSelectListener mListener;
        private final int mChildGravity;
        private final Context mContext;

        public ContractAdapter(Context context, List<String> dataList, int childGravity, ListItemSelectListener listener) {
            this.mDataList = dataList;
            this.mListener = listener;
            this.mChildGravity = childGravity;
            this.mContext = context;
        }

        @NonNull
        @Override
        public GSContractsDrowdownWindow.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "gs_contract_popwindow_item"), null);
            return new GSContractsDrowdownWindow.ViewHolder(view, mChildGravity);
        }

        @Override
        public void onBindViewHolder(@NonNull GSContractsDrowdownWindow.ViewHolder holder, final int position) {
            final String itemText = mDataList.get(position);
            holder.itemText.setText(itemText);
            // The listener captures the text and position at bind time; notifyDataSetChanged
            // rebinds the rows, which refreshes both.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemSelect(itemText, position);
                    }
                }
            });
            // Hides the divider under the last row only; with 3 items, position 2 gets INVISIBLE,
            // which keeps its space in the layout. The else branch is needed because a recycled
            // holder may arrive with the divider hidden from an earlier last-row bind.
            if (position == mDataList.size() - 1) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView itemText;
        private final View line;

        /**
         * Applies childGravity to the row text once per holder, so all rows of one adapter share
         * it; the view IDs are looked up through the application context from GameModel rather
         * than the row's own context.
         */
        public ViewHolder(View itemView, int childGravity) {
            super(itemView);
            view = itemView;
            itemText = itemView.findViewById(ResourceUtil.getId(GameModel.getApplicationContext(), "gs_id_tv_popwindow_item"));
            itemText.setGravity(childGravity);
            line = itemView.findViewById(ResourceUtil.getId(GameModel.getApplicationContext(), "gs_id_view_popwindow_item"));
        }
    }
}
