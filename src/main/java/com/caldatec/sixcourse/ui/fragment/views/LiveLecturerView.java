/*
 * Shows the lecturers, notice text, disclaimer and contact icons for the current live room, driven
 * by room events from RoomEventListener. onRoomChanged stores the room, hides both contact icons,
 * fills the notice and disclaimer and starts loadLecturers, and onShow and onHide reload as well.
 * The lecturer request runs through ApiClient with a scheduler transform. handleLecturers then
 * refills the shared list that backs the adapter and re-shows each icon whose number is set.
 * Subscribe taps from the adapter are forwarded to the host, so the Context passed in must be a
 * LivingRoomActivity.
 */
package com.caldatec.sixcourse.ui.fragment.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.LecturerAdapter2;
import com.caldatec.sixcourse.api.ApiClient;
import com.caldatec.sixcourse.bean.LecturerBean;
import com.caldatec.sixcourse.bean.LivingRoomBean;
import com.caldatec.sixcourse.live.callback.RoomEventListener;
import com.caldatec.sixcourse.net.SchedulerTransformer;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.views.ExpandableTextView;
import com.caldatec.sixcourse.views.dialog.CustomDialog;

import java.util.ArrayList;

import rx.Subscriber;

public class LiveLecturerView implements RoomEventListener {

    private View view;
    private Context context;
    private RecyclerView lecturerList;
    private TextView noticeView;
    private ExpandableTextView disclaimerView;
    private ImageView qqOneIcon, qqTwoIcon;
    private LecturerAdapter2 adapter;
    /**
     * Backing list shared with the adapter; it is only cleared and refilled in place, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    private ArrayList<LecturerBean.DataBean> list = new ArrayList<>();
    private LinearLayout lecturerLayout;

    public LiveLecturerView(Context context) {
        // Inflated with no parent; the host attaches the view returned by getView.
        view = LayoutInflater.from(context).inflate(R.layout.fg_live_lecturer, null);
        this.context = context;
        initViews();
    }

    private void initViews() {
        lecturerList = ((RecyclerView) view.findViewById(R.id.rv_lectyrer));
        noticeView = (TextView) view.findViewById(R.id.tv_notice);
        disclaimerView = (ExpandableTextView) view.findViewById(R.id.expendable_tv);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        qqOneIcon = (ImageView) view.findViewById(R.id.iv_qq_one);
        qqTwoIcon = (ImageView) view.findViewById(R.id.iv_qq_two);
        lecturerLayout = (LinearLayout) view.findViewById(R.id.ll_lecturer) ;
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lecturerList.setLayoutManager(manager);
        adapter = new LecturerAdapter2(context, list);
        lecturerList.setAdapter(adapter);
        setListeners();

    }

    /**
     * Does nothing until roomBean has a non-null room.
     */
    private void loadLecturers() {
        if (roomBean == null || roomBean.getData() == null || roomBean.getData().getRoom() == null) {
            return;
        }

        // Request failures are swallowed by the empty onError, so the lecturers already shown stay
        // as they were.
        ApiClient.getInstance().getRoomUserList(Long.valueOf(roomBean.getData().getRoom().getRoomId()))
                .compose(SchedulerTransformer.<LecturerBean>schedulerTransformer())
                .subscribe(new Subscriber<LecturerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LecturerBean lecturerBean) {
                        handleLecturers(lecturerBean);
                    }

                });
    }

    private void setListeners() {
        adapter.setSubscribeListener(new LecturerAdapter2.SubscribeListener() {
            @Override
            public void onSubscribe(Long detailId, int subscribeStatus) {
                // Status 0 subscribes at once; any other status asks for confirmation before
                // unsubscribing, and both paths go through the host activity.
                if (subscribeStatus == 0) {
                    ((LivingRoomActivity) context).subscribeLecturer(detailId, false);
                } else {
                    showConfirmDialog(detailId);
                }
            }
        });
        adapter.setChatListener(new LecturerAdapter2.ChatListener() {
            @Override
            public void onChat(String room, int id) {

            }
        });
        qqOneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room is read at click time, so the number belongs to whichever room
                // onRoomChanged stored last.
                openQq(roomBean.getData().getRoom().getQqNum1());
            }
        });
        qqTwoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQq(roomBean.getData().getRoom().getQqNum2());
            }
        });
    }

    public View getView() {

        return view;
    }

    private void handleLecturers(LecturerBean lecturerBean) {
        // Only a response whose result flag is true updates anything; otherwise the list and icons
        // keep their current state.
        if (lecturerBean.isResult()) {
            list.clear();
            list.addAll(lecturerBean.getData());
            adapter.notifyDataSetChanged();
            if (roomBean.getData().getRoom() != null
                    && !TextUtils.isEmpty(roomBean.getData().getRoom().getQqNum1())) {
                // Icons are made visible here and hidden again whenever the room changes.
                qqOneIcon.setVisibility(View.VISIBLE);
            }
            if (roomBean.getData().getRoom() != null
                    && !TextUtils.isEmpty(roomBean.getData().getRoom().getQqNum2())) {
                qqTwoIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public ArrayList<LecturerBean.DataBean> getLecturers() {
        // Returns the live backing list, not a copy, or null when no lecturers are loaded, so
        // callers must check for null.
        return list.size() > 0 ? list : null;
    }

    /**
     * Null until the first onRoomChanged call, after which it holds the last room passed in.
     */
    private LivingRoomBean roomBean;

    @Override
    public void onRoomChanged(LivingRoomBean bean) {
        roomBean = bean;
        // Icons are hidden before the null check, so a room without data leaves them hidden and
        // loads nothing.
        qqOneIcon.setVisibility(View.GONE);
        qqTwoIcon.setVisibility(View.GONE);
        if (bean.getData() == null || bean.getData().getRoom() == null) {
            return;
        }
        noticeView.setText(bean.getData().getRoom().getRoomText());
        disclaimerView.setText(bean.getData().getRoom().getDisclaimer());
        loadLecturers();
    }

    @Override
    public void onShow() {
        // Both showing and hiding send a fresh lecturer request for the stored room.
        loadLecturers();
    }

    @Override
    public void onHide() {
        loadLecturers();
    }


    private void showConfirmDialog(final Long detailId) {
        final CustomDialog dialog = new CustomDialog(context, R.layout.dialog_sure_cancel);
        // The dialog is shown first and its buttons are wired afterwards; both buttons dismiss it,
        // and only sure unsubscribes.
        dialog.show();
        dialog.setOnSureListener(new CustomDialog.OnSureListener() {
            @Override
            public void onSure() {
                ((LivingRoomActivity) context).unsubscribeLecturer(detailId, false);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new CustomDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    // Opens a QQ chat with the given number through the QQ app's URL scheme
    private void openQq(String qqNum) {
        StringBuilder builder = new StringBuilder();
        builder.append("mqqwpa://im/chat?chat_type=wpa&uin=");
        // An empty or null number leaves the parameter blank, but the intent is still sent.
        if (!TextUtils.isEmpty(qqNum)) {
            builder.append(qqNum);
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString())));
        }catch (ActivityNotFoundException e){
            Toast.makeText(context, "请先安装最新版的QQ", 0).show();
        }
    }
}
