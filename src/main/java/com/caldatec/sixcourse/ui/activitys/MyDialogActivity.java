/*
 * Full-screen notice with one message and a confirm button that closes it. The text comes from the
 * "msg" intent extra, or from the built-in default when that extra is absent. It loads no data,
 * since initData is empty, and the confirm button is the only way to leave.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.BaseActivity;

//提示弹窗，默认提示无课堂访问权限
public class MyDialogActivity extends BaseActivity {
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    @Override
    public void initData() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg") == null ? "您暂无该课堂的访问权限" : intent.getStringExtra("msg");
        tvMsg.setText(msg);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.kicked_out_chat_room_dialog;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }


}
