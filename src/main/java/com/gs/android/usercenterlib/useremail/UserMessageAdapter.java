package com.gs.android.usercenterlib.useremail;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Message rows (title, time, unread dot) and, while a page loads, a footer row. A tap reports the
 * message before marking it read, so the listener still sees whether it was unread. With a detail
 * pane the tapped row stays selected.
 */
public class UserMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnMessageClickListener {
        void onMessageClick(UserMessageEntity entity);
    }

    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_LOADING = 1;

    private final List<UserMessageEntity> data = new ArrayList<>();
    private final OnMessageClickListener listener;
    private final boolean hasDetailPane;
    private boolean loading;
    private int selected = 0;

    public UserMessageAdapter(OnMessageClickListener listener, boolean hasDetailPane) {
        this.listener = listener;
        this.hasDetailPane = hasDetailPane;
    }

    public void setData(List<UserMessageEntity> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        notifyDataSetChanged();
    }

    public void addData(List<UserMessageEntity> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setAllRead() {
        for (UserMessageEntity entity : data) {
            entity.setRead(true);
        }
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    public UserMessageEntity getFirstItemData() {
        return data.isEmpty() ? null : data.get(0);
    }

    public UserMessageEntity getLastItemData() {
        return data.isEmpty() ? null : data.get(data.size() - 1);
    }

    @Override
    public int getItemCount() {
        return data.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? TYPE_MESSAGE : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        String layout = viewType == TYPE_MESSAGE ? "gs_item_user_message" : "gs_item_user_message_loading";
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtil.getLayoutId(parent.getContext(), layout), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_MESSAGE) {
            return;
        }
        final UserMessageEntity entity = data.get(position);
        View item = holder.itemView;
        TextView title = item.findViewById(ResourceUtil.getId(item.getContext(), "gs_tv_message_item_title"));
        TextView time = item.findViewById(ResourceUtil.getId(item.getContext(), "gs_tv_message_item_time"));
        View dot = item.findViewById(ResourceUtil.getId(item.getContext(), "gs_iv_message_item_dot"));
        title.setText(entity.getTitle());
        time.setText(DateFormat.format("yyyy-MM-dd", entity.getCreateTime() * 1000));
        dot.setVisibility(entity.isRead() ? View.GONE : View.VISIBLE);
        item.setSelected(hasDetailPane && position == selected);
        item.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION || at >= data.size()) {
                return;
            }
            UserMessageEntity tapped = data.get(at);
            listener.onMessageClick(tapped);
            tapped.setRead(true);
            selected = at;
            notifyDataSetChanged();
        });
    }
}
