/*
 * Stand-in for the Meiqia customer-chat SDK's conversation screen (com.meiqia.meiqiasdk.activity),
 * built in code: the messages of the current conversation (MQManager) and a box to send one as the
 * visitor named by MQIntentBuilder's client info. No agent answers. Each lifecycle step is reported
 * to the callback registered with MQConfig.
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meiqia.core.MQManager;
import com.meiqia.core.model.Message2;
import com.meiqia.meiqiasdk.callback.ConversationLifecycleListener;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * Builds its views in code and fills them from the list that MQManager returns for the current
 * conversation. send() trims the typed text, ignores it when empty, and otherwise adds it as a
 * client message to that same list and to the screen only. The sender name comes from the client
 * info's "name" and falls back to the customized id when there is none.
 */
public class MQConversationActivity extends Activity {
    private ConversationLifecycleListener lifecycle;
    private List<Message2> messages;
    private LinearLayout messageList;
    private EditText input;
    private String customizedId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle = MQConfig.getActivityLifecycleCallback();
        customizedId = getIntent().getStringExtra(MQIntentBuilder.CUSTOMIZED_ID);
        HashMap<?, ?> clientInfo = (HashMap<?, ?>) getIntent().getSerializableExtra(MQIntentBuilder.CLIENT_INFO);
        name = clientInfo == null || clientInfo.get("name") == null ? customizedId : String.valueOf(clientInfo.get("name"));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        messages = MQManager.getInstance(this).getCurrentConversation();
        for (Message2 message : messages) {
            show(message);
        }
        lifecycle.onCreate(this);
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Message2 message = new Message2();
        message.setSenderType("client");
        message.setSenderId(customizedId);
        message.setSender(name);
        message.setContent(text);
        message.setCreatedAt(System.currentTimeMillis());
        messages.add(message);
        show(message);
        input.setText("");
    }

    private void show(Message2 message) {
        TextView view = new TextView(this);
        view.setText(message.getSender() + ": " + message.getContent());
        messageList.addView(view);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        lifecycle.onPostCreate(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.onStop(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycle.onSaveState(this, outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycle.onDestroy(this);
    }
}
