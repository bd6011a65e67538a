package com.gs.android.usercenterlib.useremail;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.router.RouterProxy;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;
import java.util.Map;

/**
 * Message list screen. With a detail pane (mDetailWebView non-null) a tap loads the message beside
 * the list; without one it opens a separate detail screen. Read and unread counts are kept locally
 * between server replies.
 */
public class UserCenterMessageActivity extends UserCenterMessageBaseActivity {

    private final String TAG = "UserCenterMessageActivity";

    private View backView;

    private View readAllView;

    private TextView readAndUnread;

    private View messageEmptyView;

    private View messageLoadingView;

    private View messageListView;

    private ImageView loadingImageView;

    private TextView mMessageValidDaysView;
    private RecyclerView mMessageRecyclerView;
    private UserMessageAdapter messageAdapter;

    /**
     * View states for changeCurrentView; any other value leaves every visibility unchanged because
     * the switch has no default branch.
     */
    static final int STATUS_EMPTY = 0;
    static final int STATUS_LOADING = 1;
    static final int STATUS_SHOW_CONTENT_LIST = 2;

    /**
     * Set before a page request and cleared on every reply path, so scroll callbacks during a
     * request cannot start a second one.
     */
    private boolean isLoading;
    private ObjectAnimator animator = null;
    private UserCenterPresent mPresent;
    /**
     * Seeded from the server totals, then adjusted locally on taps and read-all; both are clamped
     * at zero.
     */
    private int readTotal;
    private int unreadTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_user_message"));
        initView();
        loadInitialData();
    }

    /**
     * Rebuilds the layout, views, adapter and animator and fetches the first page again, so pages
     * loaded earlier and local count changes are dropped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(ResourceUtil.getLayoutId(mContext, "gs_activity_user_center_user_message"));
        initView();
        loadInitialData();
    }

    private void initView() {
        initParentView();

        mMessageRecyclerView = findViewById(ResourceUtil.getId(mContext, "gs_rv_message_list"));
        backView = findViewById(ResourceUtil.getId(mContext, "gs_iv_back"));
        readAllView = findViewById(ResourceUtil.getId(mContext, "gs_tv_read_all"));
        readAllView.setVisibility(View.GONE);
        readAndUnread = findViewById(ResourceUtil.getId(mContext, "gs_tv_reading_ratio"));
        messageEmptyView = findViewById(ResourceUtil.getId(mContext, "gs_ll_empty"));
        messageLoadingView = findViewById(ResourceUtil.getId(mContext, "gs_ll_loading"));
        messageListView = findViewById(ResourceUtil.getId(mContext, "gs_rl_message_list"));
        mMessageValidDaysView = findViewById(ResourceUtil.getId(mContext, "gs_tv_validity_period"));
        backView.setOnClickListener(v -> {
            finish();
        });

        readAllView.setOnClickListener(v -> readAllMessage());
        mMessageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new UserMessageAdapter(entity -> {
            if (entity == null) {
                return;
            }
            // Counts change only if the entity is still unread when this runs.
            refreshReadAndUnread(entity);
            if(null != mDetailWebView) {
                // Stops the previous content query before starting the new one, so a slow earlier
                // reply does not follow the latest tap.
                if(mPresent != null ) {
                    mPresent.stopQueryMessageContent();
                }
                mPresent = new UserCenterPresent(this);
                mPresent.queryMessageContent(entity.getMessageId());
            }else {
                // Used when there is no detail pane.
                RouterProxy.getInstance().build("/userCenter/UserCenterMessageDetailActivity").withString("message_id" , entity.getMessageId()).navigation();
            }
           
            Map<String, String> param = OperationsTrackDataApi.createStringHashMap("message_id", entity.getMessageId());
            OperationsTrackDataApi.clickEvent("my_message", "item", param);
        }, null != mDetailWebView);
        mMessageRecyclerView.setAdapter(messageAdapter);
        mMessageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return; // Avoid NPE
                }
                // Loads more only on a downward scroll (dy > 0) with the final item fully visible.
                // A scroll that ends partway through the last row does not trigger it.
                int totalItemCount = messageAdapter.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Only trigger loading when scrolling down and reaching the bottom
                if (!isLoading && lastVisibleItem >= totalItemCount - 1 &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1 && dy > 0) { // dy > 0 ensures downward scroll
                    loadMoreData(); // Load more data when reaching the bottom
                }
            }
        });
        loadingImageView = findViewById(ResourceUtil.getId(mContext, "gs_iv_loading"));
        if (loadingImageView != null) {
            // One full turn every 1000 ms at constant speed, repeated until cancelled in
            // stopLoadingAnimator.
            animator = ObjectAnimator.ofFloat(loadingImageView, "rotation", 0, 360);
            animator.setDuration(1000); // Set duration to 1 second
            animator.setRepeatCount(ObjectAnimator.INFINITE); // Repeat infinitely
            animator.setInterpolator(new LinearInterpolator()); // Ensure smooth rotation
        }
    }


    /**
     * Moves one message from unread to read, e.g. read 3 / unread 2 becomes 4 / 1. From unread 0
     * the decrement is clamped to 0. Nothing changes while the activity is finishing.
     */
    private void refreshReadAndUnread(UserMessageEntity entity) {
        if(null == entity){
            return;
        }
        if(entity.isRead()) { // The message has been read
            return;
        }
        if (!isFinishing()) {
            readTotal++;
            unreadTotal--;
            if(readTotal<0) {
                readTotal= 0;
            }
            if(unreadTotal < 0 ) {
                unreadTotal = 0;
            }
            String readingRatio = String.format(getString(ResourceUtil.getStringId(this, "gs_string_reading_ratio")), readTotal, unreadTotal);
            readAndUnread.setText(readingRatio);
        }
    }

    /**
     * Moves all unread into read, e.g. read 5 / unread 2 becomes 7 / 0.
     */
    private void setReadAll(){
        if (!isFinishing()) {
            readTotal += unreadTotal;
            unreadTotal = 0;
            if(readTotal<0) {
                readTotal= 0;
            }
            String readingRatio = String.format(getString(ResourceUtil.getStringId(this, "gs_string_reading_ratio")), readTotal, unreadTotal);
            readAndUnread.setText(readingRatio);
        }
    }

    private void readAllMessage() {
        // The id sent to readAllMessages is the first item's, despite the variable name. An empty
        // list means no request is sent.
        UserMessageEntity lastItemData  = messageAdapter != null ? messageAdapter.getFirstItemData() : null;
        if (lastItemData  == null) {
            LogUtils.d(TAG, "No last item data found.");
            return;
        }
        if(null != messageAdapter) {
            // The list and counts are marked read before the request and are not restored if it
            // fails.
            messageAdapter.setAllRead();
        }

        setReadAll();

        LogUtils.d(TAG, "Last item data found: " + lastItemData.getMessageId());
        // Runs after setReadAll, so unread_message_count is always "0" in this event.
        Map<String, String> param = OperationsTrackDataApi.createStringHashMap("read_message_count", String.valueOf(readTotal), "unread_message_count", String.valueOf(unreadTotal));
        OperationsTrackDataApi.clickEvent("my_message", "read_all", param);
        UserMassageManager userMassageManager = new UserMassageManager();
        userMassageManager.readAllMessages(lastItemData.getMessageId(), new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                LogUtils.d(TAG,"readAllMessages request succeeded.");
                if(!isFinishing()) {
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_all_marked_as_read")));
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                LogUtils.d(TAG, "readAllMessages request failed with code: " + code + ", message: " + message);
                ToastUtils.showToast(message);

            }
        });
    }

    /**
     * Fetches the first page. Shows the loading state, with the ratio text replaced by a loading
     * label, until the reply arrives.
     */
    private void loadInitialData(){
        LogUtils.d(TAG, "loadInitialData: Start loading initial data");
        changeCurrentView(STATUS_LOADING);
        String itemLoading = getString(ResourceUtil.getStringId(this,"gs_string_item_loading"));
        if(null != readAndUnread) {
            readAndUnread.setText(itemLoading);
        }
        UserMassageManager userMassageManager = new UserMassageManager();
        // "0" requests the first page. loadMoreData passes the last loaded item's id instead.
        String messageId = "0";
        userMassageManager.fetchUserMessageList(messageId, new SimpleHttpCallback<UserMessageListDataEntity>(UserMessageListDataEntity.class) {
            @Override
            public void onRequestSuccess(UserMessageListDataEntity data) {
                if (data == null) {
                    LogUtils.d(TAG, "loadInitialData: Data is null, showing empty view");
                    changeCurrentView(STATUS_EMPTY);
                    Map<String, String> param = OperationsTrackDataApi.createStringHashMap("status", "0");
                    OperationsTrackDataApi.pageViewEvent("my_message", "0", param);
                    TrackMessageUtils.trackResultMessage("first_query_message", false,0, "data is null");
                    return;
                }
                LogUtils.d(TAG, "loadInitialData onRequestSuccess: " + data.toString());
                List<UserMessageEntity> messageList = data.getMessageList();
                String readingRatio;

                // Server totals replace the local counts only while the activity is not finishing.
                if(!isFinishing()) {
                    readingRatio = String.format(getString(ResourceUtil.getStringId(UserCenterMessageActivity.this, "gs_string_reading_ratio")), data.getReadTotal(), data.getUnreadTotal());
                    readTotal = data.getReadTotal();
                    unreadTotal = data.getUnreadTotal();
                    readAndUnread.setText(readingRatio);
                    String validForDays = String.format(getString(ResourceUtil.getStringId(UserCenterMessageActivity.this, "gs_valid_for_days")), data.getValidityDays());
                    if (null != mMessageValidDaysView) {
                        mMessageValidDaysView.setText(validForDays);
                    }
                }
                if (messageList == null || messageList.isEmpty()) {
                    LogUtils.d(TAG, "loadInitialData: Message list is empty, showing empty view");
                    changeCurrentView(STATUS_EMPTY);
                    Map<String, String> param = OperationsTrackDataApi.createStringHashMap("status", "0");
                    OperationsTrackDataApi.pageViewEvent("my_message", "0", param);
                    TrackMessageUtils.trackResultMessage("first_query_message", false,0, "messageList is null or empty");
                } else {
                    LogUtils.d(TAG, "loadInitialData: Message list loaded, showing content list");
                    if(null != data.getUserMessageContentEntity()){
                        Map<String, String> param2 = OperationsTrackDataApi.createStringHashMap("status", "1", "unread_message_count", String.valueOf(data.getUnreadTotal()),
                                "default_message_id", String.valueOf(data.getUserMessageContentEntity().getMessageId()),
                                "read_message_count", String.valueOf(data.getReadTotal()));
                        OperationsTrackDataApi.pageViewEvent("my_message", "0", param2);
                        if(null != messageAdapter){
                            // With a detail pane the first message counts as opened, so if it is
                            // unread the counts shift by one before the list is shown.
                            if(null != mDetailWebView && !messageList.isEmpty()) {
                                refreshReadAndUnread(messageList.get(0));
                            }
                            messageAdapter.setData(messageList);
                            if(null != mDetailWebView && !messageList.isEmpty()) {
                                initFirstItemContent(data.getUserMessageContentEntity(), data.getUserMessageContentEntity().getMessageId());
                            }
                        }
                    }
                    changeCurrentView(STATUS_SHOW_CONTENT_LIST);
                    TrackMessageUtils.trackResultMessage("first_query_message", true,0, "show content list");
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map errorData) {
                LogUtils.e(TAG, "fetchUserMessageList onRequestFailed: code=" + code + ", message=" + message);
                changeCurrentView(STATUS_EMPTY);
                Map<String, String> param = OperationsTrackDataApi.createStringHashMap("status", "0");
                OperationsTrackDataApi.pageViewEvent("my_message", "0", param);
                TrackMessageUtils.trackResultMessage("first_query_message", false,code, message);
            }
        });
    }

    /**
     * Shows the given content in the detail pane immediately, then queries the same message by id.
     * With no pane or no content it does nothing. An empty id skips the query but keeps the shown
     * content.
     */
    private void initFirstItemContent(UserMessageContentEntity userMessageEntity, String messageId) {
        if(null == mDetailWebView) {
            return;
        }
        if(null == userMessageEntity) {
            return;
        }
        setContent(userMessageEntity);
        if(TextUtils.isEmpty(messageId)){
            return;
        }
        TrackMessageUtils.trackResultMessage("first_query_message", true,0, "init first item content");
        // This presenter is not stored in mPresent, so stopQueryMessageContent on a later tap does
        // not stop it.
        UserCenterPresent present = new UserCenterPresent(null);
        present.queryMessageContent(messageId);
    }

    private void loadMoreData() {
        // Set before the adapter check so every return path below must clear it again. The early
        // return does so.
        isLoading = true;
        UserMessageEntity lastItemData = messageAdapter != null ? messageAdapter.getLastItemData() : null;

        if (lastItemData == null) {
            LogUtils.d(TAG, "No last item data found.");
            isLoading = false;
            if (messageAdapter != null) {
                messageAdapter.setLoading(false);
            }
            return;
        }
        if (messageAdapter != null) {
            messageAdapter.setLoading(true);
        }

        UserMassageManager userMassageManager = new UserMassageManager();
        // The last loaded id is the cursor for the next page.
        String messageId = lastItemData.getMessageId();
        userMassageManager.fetchUserMessageList(messageId, new SimpleHttpCallback<UserMessageListDataEntity>(UserMessageListDataEntity.class) {
            @Override
            public void onRequestSuccess(UserMessageListDataEntity data) {
                if (data == null) {
                    isLoading = false;
                    if (messageAdapter != null) {
                        messageAdapter.setLoading(false);
                    }
                    LogUtils.d(TAG, "loadMoreData: Data is null");
                    TrackMessageUtils.trackResultMessage("load_more_query_message", false,0, "data is null");
                    return;
                }
                LogUtils.d(TAG, "loadMoreData onRequestSuccess: " + data.toString());

                List<UserMessageEntity> messageList = data.getMessageList();
                isLoading = false;
                if (messageAdapter != null) {
                    messageAdapter.setLoading(false);

                    if (messageList != null && !messageList.isEmpty()) {
                        LogUtils.d(TAG, "loadMoreData: Adding more data to the list");
                        messageAdapter.addData(messageList);
                        if (!isFinishing()) {
                            String readingRatio = String.format(getString(ResourceUtil.getStringId(UserCenterMessageActivity.this, "gs_string_reading_ratio")), data.getReadTotal(), data.getUnreadTotal());
                            // Server totals overwrite any local adjustments made since the last
                            // page.
                            readTotal = data.getReadTotal();
                            unreadTotal = data.getUnreadTotal();
                            readAndUnread.setText(readingRatio);
                        }
                    }else {
                        TrackMessageUtils.trackResultMessage("load_more_query_message", false,0, "messageList is null or empty");
                    }
                }
                TrackMessageUtils.trackResultMessage("load_more_query_message", true,0, "");
            }

            @Override
            public void onRequestFailed(int code, String message, Map errorData) {
                LogUtils.e(TAG, "loadMoreData onRequestFailed: code=" + code + ", message=" + message);
                isLoading = false;
                if (messageAdapter != null) {
                    messageAdapter.setLoading(false);
                }
                TrackMessageUtils.trackResultMessage("load_more_query_message", false,code, message);
            }
        });
    }


    /**
     * Switches between empty, loading and list states. It returns without change if any of the
     * three container views is missing. The empty state also hides the ratio text and the read-all
     * button.
     */
    private void changeCurrentView(int status) {
        if (messageEmptyView == null || messageLoadingView == null || messageListView == null) {
            LogUtils.e(TAG, "One or more views are null");
            return;
        }
        switch (status) {
            case STATUS_EMPTY:
                messageEmptyView.setVisibility(View.VISIBLE);
                messageLoadingView.setVisibility(View.GONE);
                messageListView.setVisibility(View.GONE);
                readAllView.setVisibility(View.GONE);
                readAndUnread.setVisibility(View.GONE);
                stopLoadingAnimator();
                break;
            case STATUS_LOADING:
                messageEmptyView.setVisibility(View.GONE);
                messageLoadingView.setVisibility(View.VISIBLE);
                messageListView.setVisibility(View.GONE);
                readAllView.setVisibility(View.GONE);
                readAndUnread.setVisibility(View.VISIBLE);
                startLoadingAnimator();
                break;
            case STATUS_SHOW_CONTENT_LIST:
                messageEmptyView.setVisibility(View.GONE);
                messageLoadingView.setVisibility(View.GONE);
                messageListView.setVisibility(View.VISIBLE);
                readAllView.setVisibility(View.VISIBLE);
                readAndUnread.setVisibility(View.VISIBLE);
                stopLoadingAnimator();
                break;
        }
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK and logs the current counts on close.
        setResult(RESULT_OK);
        Map<String, String> param = OperationsTrackDataApi.createStringHashMap("read_message_count", String.valueOf(readTotal), "unread_message_count", String.valueOf(unreadTotal));
        OperationsTrackDataApi.clickEvent("my_message", "close", param);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through finish so the close event is also tracked.
        finish();
    }

    private void startLoadingAnimator() {
        // The isStarted check keeps a running rotation from restarting at 0 degrees.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    private void stopLoadingAnimator() {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }
}
