// Stand-in for the outside customer-service SDK's FAQ screen.
package net.garrimex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows who is asking (the user info the game gave) and the support desk's replies to that user,
 * which become read.
 */
public class FaqActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        add(list, "FAQ");
        GarriMex.UserInfo user = GarriMex.user();
        add(list, "Game " + GarriMex.appId() + ", user " + user.userId + " (" + user.userName + ") on server " + user.serverId);
        List<String> replies = GarriMex.readReplies();
        add(list, replies.isEmpty() ? "No messages." : replies.size() + " message(s):");
        for (String reply : replies) {
            add(list, reply);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void add(LinearLayout list, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        list.addView(view);
    }
}
