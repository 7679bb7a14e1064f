/*
 * Renders MQTT chat messages as rows of item_chat_room. convert reads each payload as JSON and
 * takes out the name, body, recipient and a flag t from the from field. It then picks one of two
 * layouts. When t is "1", the body is shown as HTML in one of two web views prepared by loadHtml.
 * Otherwise the body is shown as emoji text or a GIF, and both web views are put back into a
 * hidden state by resetWebView. Rows are recycled, so each branch sets the visibility of the views
 * it depends on.
 */
package com.caldatec.sixcourse.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.CommonViewHolder;
import com.caldatec.sixcourse.base.adapter.recycler.BaseRecyclerAdapter;
import com.caldatec.sixcourse.bean.LiveRankingBean;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.views.ChatWebViewClient;
import com.caldatec.sixcourse.views.ImageJsInterface;
import com.caldatec.sixcourse.views.XWebView;
import com.caldatec.sixcourse.views.chatroom.ExpressionUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChatMessageAdapter extends BaseRecyclerAdapter<MqttMessage> {
    private LiveRankingBean liveRanking;

    public ChatMessageAdapter(Context context, List<MqttMessage> datas, LiveRankingBean liveRanking) {
        super(context, R.layout.item_chat_room, datas);
        this.liveRanking = liveRanking;
    }

    @Override
    public void convert(CommonViewHolder holder, MqttMessage o) {
        // The payload bytes are decoded with the platform default charset. Every field starts
        // empty and t starts at "0", so a payload that fails part way keeps what was read before
        // the failure and falls into the text layout.
        String s = new String(o.getPayload());
        String userId = "";
        String nickName = "";
        String body = "";
        String from1 = "";
        String to = "";
        String t = "0";
        String name = "";
        LogUtils.error("TAG",s);
        try {

            final JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("userId")) {
                Long aLong = jsonObject.getLong("userId");
                if (aLong != null) {
                    userId = String.valueOf(aLong);
                }
            }
            if (jsonObject.has("nickName")) {
                nickName = jsonObject.getString("nickName");
            }
            if (jsonObject.has("body")) {
                body = jsonObject.getString("body");
                // A percent sign not followed by two hex digits is first escaped to %25 so that
                // URLDecoder does not reject it: "50% off" becomes "50%25 off" and decodes back to
                // "50% off", while "%20" still decodes to a space. URLDecoder also turns + into a
                // space.
                body = body.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                body = URLDecoder.decode(body, "UTF-8");
            }
            if (jsonObject.has("name")) {
                name = jsonObject.getString("name");
                name = name.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                name = URLDecoder.decode(name, "UTF-8");
            }
            if (jsonObject.has("to")) {
                to = jsonObject.getString("to");
            }
            // from may arrive either as a nested JSON object or as a string holding JSON; in both
            // cases t and the sender id are read only when both t and clientId are present, and
            // otherwise t is set to "0".
            Object from = null;
            if (jsonObject.has("from")) {
                from = jsonObject.get("from");
            }
            if (from instanceof JSONObject) {
                if (((JSONObject) from).has("t")&&((JSONObject) from).has("clientId")) {
                    t = ((JSONObject) from).getString("t");
                    from1 = ((JSONObject) from).getString("clientId");
                } else {
                    t = "0";
                }
            } else if (from instanceof String) {
                // A from string that is not valid JSON throws JSONException here; it is caught
                // below and t stays "0".
                if (new JSONObject((String) from).has("t")&&new JSONObject((String) from).has("clientId")) {
                    t = new JSONObject((String) from).getString("t");
                    from1 = new JSONObject((String) from).getString("clientId");
                } else {
                    t ="0";
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String rank = "1";
        if (!TextUtils.isEmpty(rank)) {
            if (BaseApplication.getCurrentUser() != null) {
                LogUtils.error("Tag", "url-->" + BaseApplication.getCurrentUser().getGradeIcon()+ "Lv1.png");
            }
        }


        // A t of "1" selects the HTML layout: the plain text and GIF views are hidden, and the row
        // gets the line3 background and a red name.
        if ("1".equals(t)) {
            holder.
                    setText(R.id.name_tv, name + "：").
                    setVisible(R.id.ll_chat, true).
                    setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.red_color)).
                    setBackgroundColor(R.id.rl_chat_root, mContext.getResources().getColor(R.color.line3)).
                    setVisible(R.id.message_tv, false).
                    setVisible(R.id.message_iv, false);
            // With a recipient set, the name label is hidden and the body goes into wv_msg_to
            // aligned to the top; without one, the name label sits beside wv_msg and the row is
            // centred vertically.
            if (!TextUtils.isEmpty(to)) {
                holder.
                        setVisible(R.id.name_tv, false).
                        setVisible(R.id.wv_msg_to, true).
                        setVisible(R.id.wv_msg, false);
                loadHtml((XWebView) holder.findView(R.id.wv_msg_to), body);
                ((LinearLayout) holder.findView(R.id.ll_chat)).setGravity(Gravity.TOP);
            } else {
                holder.
                        setVisible(R.id.name_tv, true).
                        setVisible(R.id.wv_msg_to, false).
                        setVisible(R.id.wv_msg, true);
                loadHtml((XWebView) holder.findView(R.id.wv_msg), body);
                ((LinearLayout) holder.findView(R.id.ll_chat)).setGravity(Gravity.CENTER_VERTICAL);
            }

        } else {
            ((LinearLayout) holder.findView(R.id.ll_chat)).setGravity(Gravity.CENTER_VERTICAL);
            holder.
                    setVisible(R.id.ll_chat, true);
            // In the text layout the name label depends on to: "ADMIN" shows the name in red with
            // a suffix, any other non-empty recipient hides the label, and an empty recipient
            // shows the name in black followed by a colon.
            if (!TextUtils.isEmpty(to)) {
                if (to.equals("ADMIN")) {
                    holder.
                            setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.red_color)).
                            setBackgroundColor(R.id.rl_chat_root, mContext.getResources().getColor(R.color.white)).
                            setText(R.id.name_tv, name + "@讲师说：").
                            setVisible(R.id.name_tv, true);
                } else {
                    holder.
                            setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.black)).
                            setBackgroundColor(R.id.rl_chat_root, mContext.getResources().getColor(R.color.white)).
                            setVisible(R.id.name_tv, false);
                }
            } else {
                    holder.
                            setTextColor(R.id.name_tv, mContext.getResources().getColor(R.color.black)).
                            setBackgroundColor(R.id.rl_chat_root, mContext.getResources().getColor(R.color.white)).
                            setText(R.id.name_tv, name + "：").
                            setVisible(R.id.name_tv, true);
                }
            // Exactly six bracketed tokens are drawn as animated images instead of text. Stripping
            // the brackets gives the drawable name, so "[lagetext_3]" becomes "lagetext_3", which
            // getIdentifier looks up among this package's drawables.
            if ("[lagetext_1]".equals(body) || "[lagetext_2]".equals(body) || "[lagetext_3]".equals(body) || "[lagetext_4]".equals(body) || "[lagetext_5]".equals(body) || "[lagetext_6]".equals(body)) {
                int i = body.length();
                String substring = body.substring(1, i - 1);
                holder.findView(R.id.message_tv).setVisibility(View.GONE);
                holder.findView(R.id.message_iv).setVisibility(View.VISIBLE);

                int resourceId = mContext.getResources().getIdentifier(substring, "drawable", mContext.getPackageName());
                try {
                    // A GIF that fails to load is only logged, so message_iv stays visible with
                    // whatever drawable it held before.
                    GifDrawable gifDrawable = new GifDrawable(mContext.getResources(),resourceId);
                    ((GifImageView) holder.findView(R.id.message_iv)).setImageDrawable(gifDrawable);

                    gifDrawable.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other body becomes spannable text; the pattern handed to ExpressionUtil
                // matches tokens of the form [f plus three digits, such as "[f012]".
                final SpannableStringBuilder spannableStringBuilder = ExpressionUtil.buildEmojiText(mContext, body, "\\[f[0-9]{3}]");
                holder.findView(R.id.message_iv).setVisibility(View.GONE);
                TextView messageTv = (TextView) holder.findView(R.id.message_tv);
                messageTv.setVisibility(View.VISIBLE);
                LogUtils.error("tag",""+spannableStringBuilder);
                messageTv.setText(spannableStringBuilder);
            }
            // Both web views are reset on every text-layout bind so that a recycled row that last
            // showed HTML does not keep a visible web view with JavaScript on.
            resetWebView((XWebView) holder.findView(R.id.wv_msg));
            resetWebView((XWebView) holder.findView(R.id.wv_msg_to));
        }
    }

    /**
     * Wraps the body in a minimal page with a light grey background; the body is inserted as-is,
     * so any HTML markup in it is rendered.
     */
    public String buildHtml(String body) {
        String respons = "<html><head><title>12345</title></head><body bgcolor=\"#F1F1F1\"> <div style=\"maxWidth:100%;\">" + body + "</div></body></html>";
        return respons;
    }

    /**
     * Makes the web view visible and loads the page with no base URL. JavaScript is turned on and
     * an ImageJsInterface is exposed to page scripts under the name imagelistner, with scrollbars
     * off and a single-column layout.
     */
    private void loadHtml(XWebView wvMsg, String body) {
        wvMsg.setVisibility(View.VISIBLE);
        wvMsg.getSettings().setDefaultFontSize(16);
        wvMsg.getSettings().setJavaScriptEnabled(true);
        wvMsg.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvMsg.setVerticalScrollBarEnabled(false);
        wvMsg.setVerticalScrollbarOverlay(false);
        wvMsg.setHorizontalScrollBarEnabled(false);
        wvMsg.setHorizontalScrollbarOverlay(false);
        wvMsg.setWebViewClient(new ChatWebViewClient());
        wvMsg.addJavascriptInterface(new ImageJsInterface(mContext), "imagelistner");
        wvMsg.loadDataWithBaseURL(null, buildHtml(body), "text/html", "utf-8", null);
    }

    /**
     * 重置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void resetWebView(XWebView xWebView) {
        // Undoes the visibility, JavaScript setting and web view client that loadHtml sets up.
        xWebView.setVisibility(View.GONE);
        xWebView.getSettings().setNeedInitialFocus(false);
        xWebView.getSettings().setJavaScriptEnabled(false);
        xWebView.setWebViewClient(null);
    }
}
