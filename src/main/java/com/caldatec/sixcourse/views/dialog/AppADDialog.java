/*
 * Shows an advertisement banner in a centred dialog that cannot be cancelled. newInstance stores
 * the banner as a serializable argument. onStart reads it back, loads the image with rounded
 * corners and sizes the window to full width. Tapping the image opens a screen chosen by the
 * banner's model code and then dismisses. Tapping the cancel image only dismisses. Views are bound
 * in onCreateView and released in onDestroyView.
 */
package com.caldatec.sixcourse.views.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.ADBannerBean;
import com.caldatec.sixcourse.ui.activitys.BannerShareWebActivity;
import com.caldatec.sixcourse.ui.activitys.DisabuseDetailActivity;
import com.caldatec.sixcourse.ui.activitys.LivingRoomActivity;
import com.caldatec.sixcourse.ui.activitys.NewsDetialActivity;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.BaseDialogFragment;

public class AppADDialog extends BaseDialogFragment {

    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_cancle)
    ImageView ivCancle;

    private ADBannerBean.BannerBean banner;
    private Unbinder unbinder;

    public static AppADDialog newInstance(ADBannerBean.BannerBean banner) {
        AppADDialog noWifiFragmentDialog = new AppADDialog();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onStart.
        bundle.putSerializable("adBannerBean", banner);
        noWifiFragmentDialog.setArguments(bundle);
        return noWifiFragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int gravity = Gravity.CENTER;
        setWindowGravity(gravity);
        View view = inflater.inflate(R.layout.dialog_app_ad, container, false);
        // The Unbinder is kept so onDestroyView can clear the views and listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // unbind throws if the bindings were already cleared.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner is only set here, so the click handler relies on onStart having run.
        banner = (ADBannerBean.BannerBean) getArguments().getSerializable("adBannerBean");
        ImageLoader.loadRounded(banner.getUrl(), ivAd,3);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back and outside taps are both disabled, so only the two image clicks can close the
            // dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The layout is set after the dialog window exists, making it fill the screen width with
        // content height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @OnClick({R.id.iv_ad, R.id.iv_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad:
                // With no banner the tap does nothing and the dialog stays open.
                if (null != banner) {
                    int model = banner.getModel();// 1.资讯，2.直播 3.WEB 4.问题列表,5.问题详情
                    Bundle bundle=new Bundle();
                    Intent intent=null;
                    // Each case starts an activity only when its required id or URL is present. An
                    // unknown model starts nothing.
                    switch (model) {
                        case 1:
                            if (banner.getRequestUrl()!=null&&!banner.getRequestUrl().isEmpty()) {
                                // For news, the request URL is passed as the news id.
                                bundle.putString("newsid",""+banner.getRequestUrl());
                                bundle.putString("title",""+banner.getTitle());
                                bundle.putString("shareTitle",banner.getShareTitle());
                                bundle.putString("shareSubTitle",banner.getShareSubTitle());
                                bundle.putString("sharePic",banner.getSharePic());
                                bundle.putString("shareUrl",banner.getShareUrl());
                                intent=new Intent(getActivity(), NewsDetialActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 2:
                            if (null!=banner.getModelId()){
                                bundle.putString("URL","rtmp:");
                                bundle.putString("TITLE",""+banner.getTitle());
                                bundle.putInt("ROOM_ID",banner.getModelId());
                                bundle.putString("shareTitle",banner.getShareTitle());
                                bundle.putString("shareSubTitle",banner.getShareSubTitle());
                                bundle.putString("sharePic",banner.getSharePic());
                                bundle.putString("shareUrl",banner.getShareUrl());
                                intent=new Intent(getActivity(), LivingRoomActivity.class);
                                intent.putExtras(bundle);
                                // The result goes to the host activity, not to this fragment.
                                getActivity().startActivityForResult(intent,5880);
                            }
                            break;
                        case 3:
                            String bannerBeanRequestUrl=banner.getRequestUrl();
                            // The web case uses its own bundle, with an empty title when none is
                            // set.
                            if (bannerBeanRequestUrl!=null&&!"".equals(bannerBeanRequestUrl)){
                                Bundle bundle1=new Bundle();
                                bundle1.putString("bannerurl",""+bannerBeanRequestUrl);
                                bundle1.putString("title",""+(banner.getTitle()==null?"":banner.getTitle()));
                                intent=new Intent(getActivity(), BannerShareWebActivity.class);
                                intent.putExtras(bundle1);
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 4:
                            if (null!=banner.getModelId()){
                                // Models 4 and 5 open the same screen and differ only in the type
                                // value, 2 or 0.
                                bundle.putInt("type",2);
                                bundle.putInt("liveQuestionId", banner.getModelId());
                                intent=new Intent(getActivity(), DisabuseDetailActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                            break;
                        case 5:
                            if (null!=banner.getModelId()){
                                bundle.putInt("type",0);
                                bundle.putInt("liveQuestionId", banner.getModelId());
                                intent=new Intent(getActivity(), DisabuseDetailActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                            }
                            break;
                    }
                    // The dialog is dismissed after any model, even when nothing was started.
                    dismiss();
                }
                break;
            case R.id.iv_cancle:
                dismiss();
                break;
        }
    }
}
