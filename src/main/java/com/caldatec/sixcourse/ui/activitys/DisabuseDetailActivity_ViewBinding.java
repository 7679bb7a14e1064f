/*
 * Wires DisabuseDetailActivity's views to its fields with Butter Knife and routes clicks on five
 * of them to the activity's single onClick method. The constructor looks up each view in source by
 * id, casts it and stores it on the target. The clickable views are also kept in private fields so
 * unbind can detach their listeners. unbind nulls every bound field, removes those five listeners
 * and then drops the target, after which any further call throws.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltetia.voicerecorder.widget.VoiceView;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

public class DisabuseDetailActivity_ViewBinding<T extends DisabuseDetailActivity> implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * These five fields hold the views given click listeners, so unbind can remove each listener.
     */
    private View viewDelete;
    private View viewImVoice;
    private View viewSend;
    private View viewTitleBack;
    private View viewTitleCollect;

    /**
     * source is the view tree searched for ids; every lookup is required, so the layout must
     * contain all of these ids.
     */
    public DisabuseDetailActivity_ViewBinding (final T target, View source) {
        this.target = target;

        // Reused for each view that gets a click listener: it is fetched with findRequiredView,
        // then cast, then stored.
        View view;
        target.headPic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", ImageView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
        // A missing id throws with this description in the message, naming both the field and the
        // handler.
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
        viewDelete = view;
        // DebouncingOnClickListener ignores further taps until the current one is handled, then
        // calls the activity's onClick with the tapped view, so onClick must branch on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rlPeople = Utils.findRequiredViewAsType(source, R.id.rl_people, "field 'rlPeople'", RelativeLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.picGrid = Utils.findRequiredViewAsType(source, R.id.pic_grid, "field 'picGrid'", GridView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", TextView.class);
        target.an = Utils.findRequiredViewAsType(source, R.id.an, "field 'an'", TextView.class);
        target.sTime = Utils.findRequiredViewAsType(source, R.id.s_time, "field 'sTime'", TextView.class);
        target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rlNum'", LinearLayout.class);
        target.anList = Utils.findRequiredViewAsType(source, R.id.an_list, "field 'anList'", RecyclerView.class);
        // The sp field is bound to the id spring, not to an id named sp.
        target.sp =Utils.findRequiredViewAsType(source, R.id.spring, "field 'sp'", SpringView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        view =Utils.findRequiredView(source, R.id.im_voice, "field 'imVoice' and method 'onClick'");
        target.imVoice = Utils.castView(view, R.id.im_voice, "field 'imVoice'", ImageView.class);
        viewImVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edTxt = Utils.findRequiredViewAsType(source, R.id.ed_txt, "field 'edTxt'", EditText.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.voiceRecorder = Utils.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voiceRecorder'", VoiceView.class);
        view =Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.loadedTip = Utils.findRequiredViewAsType(source, R.id.loadedTip, "field 'loadedTip'", LoadingTip.class);
        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
        target.emptyView =Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
         // bottom_line is taken as a plain View with no cast, so any view type under that id is
         // accepted.
         target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");

        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
        target.title_back = Utils.castView(view, R.id.title_back, "field 'title_back'", ImageView.class);
        viewTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.title_collect, "field 'title_collect' and method 'onClick'");
        target.title_collect = Utils.castView(view, R.id.title_collect, "field 'title_collect'", ImageView.class);
        viewTitleCollect = view;
        
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // title_share is bound but gets no click listener here.
        target.title_share = Utils.findRequiredViewAsType(source, R.id.title_share, "field 'title_share'", ImageView.class);
        target.nb_money = Utils.findRequiredViewAsType(source, R.id.nb_money, "field 'nb_money'", TextView.class);

        target. askTip = Utils.findRequiredViewAsType(source, R.id.ask_tip, "field 'askTip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headPic = null;
        target.nickName = null;
        target.delete = null;
        target.rlPeople = null;
        target.content = null;
        target.picGrid  =null;
        target.time = null;
        target.read = null;
        target.an =null;
        target. sTime=null;
        target.rlNum = null;
        target.anList = null;
        target.sp = null;
        target.title = null;
        target.imVoice = null;
        target.edTxt = null;
        target.tvBtn = null;
        target.llBottom = null;
        target.voiceRecorder = null;
        target.send = null;
        target.loadedTip =null;
        target.rlAll = null;
        target.emptyView = null;

        target.bottom_line = null;
        target.title_text = null;
        target.title_back = null;
        target.title_collect = null;
        target.title_share = null;
        target.nb_money = null;
        target.askTip = null;

        // Removing the listeners detaches the anonymous handlers, which hold the activity, from
        // the views before the references are dropped.
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewImVoice.setOnClickListener(null);
        viewImVoice = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewTitleCollect.setOnClickListener(null);
        viewTitleCollect = null;

        // Clearing target last marks the binding as spent.
        this.target = null;
    }
}
