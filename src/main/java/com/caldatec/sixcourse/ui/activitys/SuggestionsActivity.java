/*
 * Collects feedback text, keeps the send button enabled only while the text is non-blank, caps the
 * text at 200 characters, and posts it with ApiClient.addFeedback. The text watcher owns the
 * button state. The click handler checks again for blank input and then hands the text to
 * submitSuggestion through the content field. On a successful response the message is shown and
 * the box is cleared, which in turn disables the button.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.net.BaseResponseData;
import com.caldatec.sixcourse.net.ProgressSubscriber;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.TitleLayout;

public class SuggestionsActivity extends BaseActivity {

    /**
     * Untrimmed text captured on the last valid send click; submitSuggestion reads it.
     */
    private String content;

    @BindView(R.id.ed_content)
    EditText edContent;

    @BindView(R.id.text_tip)
    TextView textTip;

    @BindView(R.id.btn_send)
    TextView btnSend;

    @BindView(R.id.title)
    TitleLayout title;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initData5();
        // Records an analytics entry event tagged with the current user id as a string.
        com.umeng.analytics.MobclickAgent.onEvent(this, "Suggest_in", BaseApplication.getCurrentUserId() + "");

        // 立即反馈
        btnSend.setOnClickListener(v -> {
            // Blank or whitespace-only text is rejected with a toast; any other text is sent as
            // typed, leading and trailing spaces included.
            if (edContent.getText() == null || "".equals(edContent.getText().toString().trim())) {
                showToast("请输入内容");
                return;
            } else {
                content = edContent.getText().toString();
                submitSuggestion();
            }
        });
        // 反馈内容
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEnable;
                isEnable = !StringUtils.isEmpty(s) && !"".equals(s.toString().trim());
                // Only non-blank text longer than 200 is cut: pasting 250 characters leaves the
                // first 200, with the cursor at the end. setText fires this watcher again with 200
                // characters, and that pass sets the button state, so this pass returns early.
                if (isEnable && s != null && s.length() > 200) {
                    edContent.setText(s.toString().substring(0, 200));
                    edContent.setSelection(200);
                    showToast("字数不能超过200字!");
                    return;
                }

                // Blank text gets the gray background and a disabled button; any other text gets
                // the red one and an enabled button.
                if (!isEnable) {
                    btnSend.setBackgroundResource(R.drawable.button_gray9_frame5);
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setBackgroundResource(R.drawable.button_red_frame);
                    btnSend.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_suggestions;
    }

    private void initData5() {
    }

    /**
     * 提交反馈意见
     */
    private void submitSuggestion() {

        // The request is added to subscriptions; ProgressSubscriber gets the context and true, and
        // its onFailure shows the reason as a toast.
        subscriptions.add(ApiClient.getInstance()
                .addFeedback(content)
                .compose(SchedulerTransformer.schedulerTransformer())
                .subscribe(new ProgressSubscriber(mContext, true) {
                    @Override
                    protected void onSuccess(Object data) {
                        BaseResponseData result = (BaseResponseData) data;
                        handleSuggestionResult(result);
                    }


                    @Override
                    protected void onFailure(String reason) {
                        showToast(reason);
                    }
                }));
    }

    protected void handleSuggestionResult(BaseResponseData result) {
        // A false result shows nothing and keeps the text; clearing it on success runs the watcher
        // again, which disables the send button.
        if (result.isResult()) {
            showToast(result.getMsg());
            edContent.setText("");
        }
    }



}
