/*
 * Wires LivingRoomActivity's player, title, tab, pager, chat input, order, teacher-switch,
 * carousel, marquee and danmaku views into its fields by id and checked type. Three views also get
 * debounced click listeners: the order share text calls onClickShare, while both the join-group
 * image and the expand button call onClickExpendCow with the tapped view, so that method sees
 * which one was tapped. Each clickable view is kept in its own field because unbind must remove
 * its listener after the matching target fields are nulled. unbind clears every field and
 * listener, then the target, and calling it twice throws IllegalStateException.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gongwen.marqueen.MarqueeView;
import com.tmall.ultraviewpager.UltraViewPager;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.views.chatroom.ChatKeyBoard;
import com.caldatec.videoplayer.player.MnViderPlayer;

import master.flame.danmaku.ui.widget.DanmakuView;

public class LivingRoomActivity_ViewBinding<T extends LivingRoomActivity> implements Unbinder {
    protected T target;
    private View shareView;
    private View joinGroupView;
    /**
     * iv_expend has no field on the target, so this reference is the only handle for removing its
     * listener.
     */
    private View expendView;

    public LivingRoomActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mnViderPlayer = Utils.findRequiredViewAsType(source, R.id.pl_video, "field 'mnViderPlayer'", MnViderPlayer.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.peopleNumTv = Utils.findRequiredViewAsType(source, R.id.title_people_num, "field 'peopleNumTv'", TextView.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
        target.allVp = Utils.findRequiredViewAsType(source, R.id.all_vp, "field 'allVp'", ViewPager.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
        target.chatMsgInputBox = Utils.findRequiredViewAsType(source, R.id.chat_msg_input_box, "field 'chatMsgInputBox'", ChatKeyBoard.class);
        target.mOrderLayout = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mOrderLayout'", LinearLayout.class);

        // The local view variable is reused for all three clickable views, and each is stored in
        // its own field before being reassigned.
        View view = Utils.findRequiredView(source, R.id.tv_order_share, "field 'mOrderShareTv' and method 'onClickShare'");
        target.mOrderShareTv = Utils.castView(view, R.id.tv_order_share, "field 'mOrderShareTv'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare(v);
            }
        });

        target.changeTeacher = Utils.findRequiredViewAsType(source, R.id.change_teacher, "field 'changeTeacher'", LinearLayout.class);
        target.changeName = Utils.findRequiredViewAsType(source, R.id.change_name, "field 'changeName'", TextView.class);
        target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpage, "field 'ultraViewPager'", UltraViewPager.class);
        target.llCowLayout = Utils.findRequiredViewAsType(source, R.id.ll_cow, "field 'llCowLayout'", LinearLayout.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'mDanmakuView'", DanmakuView.class);

        // This image and iv_expend share onClickExpendCow, and each passes the tapped view.
        view = Utils.findRequiredView(source, R.id.iv_join_group, "field 'iv_join_group' and method 'onClickExpendCow'");
        target.iv_join_group = Utils.castView(view, R.id.iv_join_group, "field 'iv_join_group'", ImageView.class);
        joinGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExpendCow(v);
            }
        });


        // Bound for its click only, so the description names just the method if the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.iv_expend, "method 'onClickExpendCow'");
        expendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExpendCow(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mnViderPlayer = null;
        target.titleName = null;
        target.peopleNumTv = null;
        target.tabTitle = null;
        target.allVp = null;
        target.loadingView = null;
        target.chatMsgInputBox = null;
        target.mOrderLayout = null;
        target.mOrderShareTv = null;
        target.changeTeacher = null;
        target.changeName = null;
        target.ultraViewPager = null;
        target.llCowLayout = null;
        target.marqueeView = null;
        target.mDanmakuView = null;
        target.iv_join_group = null;

        // Listeners are removed through the saved views because the target fields are already null
        // and iv_expend never had one.
        shareView.setOnClickListener(null);
        shareView = null;
        joinGroupView.setOnClickListener(null);
        joinGroupView = null;
        expendView.setOnClickListener(null);
        expendView = null;
        this.target = null;
    }
}
