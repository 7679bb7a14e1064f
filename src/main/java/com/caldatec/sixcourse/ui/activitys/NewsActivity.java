/*
 * Shows a paged, pull-to-refresh list of messages and opens a different destination for each
 * message type. initViews wires the list, adapter and pull listeners, then asks the presenter for
 * page 1 of 15 items. Results come back through showNews, refreshNews or showMessage, which close
 * the pull indicator and set the loading tip. pageNum and the last NewsBean are shared state:
 * onRefresh resets to page 1, onLoadMore advances only while pages remain, and showNews clears the
 * list only for page 1.
 */
package com.caldatec.sixcourse.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.caldatec.sixcourse.BaseApplication;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.adapter.NewsAdapter;
import com.caldatec.sixcourse.appconfig.ActivityStack;
import com.caldatec.sixcourse.base.BaseActivity;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.NewsBean;
import com.caldatec.sixcourse.contract.NewsContract;
import com.caldatec.sixcourse.live.callback.RoomStateListener;
import com.caldatec.sixcourse.models.NewsModel;
import com.caldatec.sixcourse.presenter.NewsPresenter;
import com.caldatec.sixcourse.servers.MiniPlayServer;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.utils.permission.PermissionUtils;
import com.caldatec.sixcourse.utils.ServiceUtils;
import com.caldatec.sixcourse.views.CustomAlertDialog;
import com.caldatec.sixcourse.views.LoadingTip;
import com.caldatec.sixcourse.views.StatusBarUtils;
import com.caldatec.sixcourse.views.TitleLayout;
import com.caldatec.sixcourse.views.springview.container.SpringFooterView;
import com.caldatec.sixcourse.views.springview.container.SpringHeader;
import com.caldatec.sixcourse.views.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsActivity extends BaseActivity<NewsPresenter, NewsModel> implements NewsContract.View2,
    LoadingTip.ReloadListener, SpringView.OnRefreshListener {
  @BindView(R.id.title) TitleLayout title;
  @BindView(R.id.recycleView) RecyclerView mRecycleView;
  @BindView(R.id.sp) SpringView sp;
  @BindView(R.id.loadedTip) LoadingTip loadedTip;
  @BindView(R.id.activity_news) RelativeLayout activityNews;

  private List<NewsBean.DataBeanX.DataBean> dataList = new ArrayList<>();
  private NewsAdapter adapter;
  /**
   * Page requested by the next load; onRefresh sets it back to 1 and only onLoadMore raises it.
   */
  private int pageNum = 1;
  /**
   * Holds the last response. It stays null until the first successful load, and onLoadMore reads
   * its page counters.
   */
  private NewsBean newsBean;
  @BindString(R.string.no_more_data) String mNoMoreData;
  private AlertDialog alertDialog;
  private CustomAlertDialog overlayDialog;
  private long userId;

  @Override public int getLayoutId() {
    return R.layout.activity_news;
  }

  @Override public void initData() {
    // Gives the presenter this activity and the model, so it can report load results through the
    // NewsContract.View2 methods below.
    presenter.attachView(this, model);
  }

  @Override public void initViews(Bundle ThisIntData) {
    userId = BaseApplication.getCurrentUserId();
    com.umeng.analytics.MobclickAgent.onEvent(this, "Message_in", "" + BaseApplication.getCurrentUserId());
    StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
    StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
    sp.setHeader(new SpringHeader(this));
    sp.setType(SpringView.SpringType.FOLLOW);
    sp.setListener(this);
    loadedTip.setOnReloadListener(this);
    // The loading tip covers the list until a load result changes its state.
    showLoading(getString(R.string.loading_t));
    LinearLayoutManager Manager = new LinearLayoutManager(this);
    Manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecycleView.setLayoutManager(Manager);
    adapter = new NewsAdapter(this, dataList);
    mRecycleView.setAdapter(adapter);
    adapter.setOnItemClickListener(new OnItemClickListener<NewsBean.DataBeanX.DataBean>() {
      @Override public void onItemClick(ViewGroup parent, View view, NewsBean.DataBeanX.DataBean dataBean,
          int position) {
        if (dataList.size() > 0) {
          NewsActivity.this.handleItemClick(dataBean, position);
        }
      }

      @Override public boolean onItemLongClick(ViewGroup parent, View view, NewsBean.DataBeanX.DataBean dataBean,
          int position) {
        return false;
      }
    });

    // The page size is fixed at 15 here and in onRefresh and onLoadMore, so page numbers stay
    // consistent between requests.
    presenter.loadNews(pageNum, 15);
  }

  /**
   * Dispatches on the message type: types 1, 9 and 13 open a chat by the item's qqNum, and 8 and
   * 10 open the live room. Types 11 and 12 open customer service, 14 and 16 open fixed screens, 17
   * returns to the main screen, and 18 opens the link held in qqNum. Any other type does nothing.
   */
  private void handleItemClick(NewsBean.DataBeanX.DataBean dataBean, int position) {
    switch (dataBean.getMessageType()) {
      case 1:// QQ
      case 9:
        String QQ = dataBean.getQqNum();
        // With an empty number, a waiting tip is shown instead of launching a chat.
        if (!com.caldatec.sixcourse.utils.StringUtils.isEmpty(QQ)) {
          openQqChat(QQ);
        } else {
          showTipDialog("主播暂时不在，请稍等", "我知道了");
        }

        break;
      case 8:
      case 10:
        Integer roomId = dataBean.getRoomId();
        if (roomId != null) {
          // The mini player service is stopped before entering the room. The room is started for a
          // result so that onActivityResult can start the player again afterwards.
          ServiceUtils.stopService(mContext, MiniPlayServer.class);
          Bundle bundle = new Bundle();
          bundle.putInt("ROOM_ID", roomId);
          startActivityForResultWithBundle(LivingRoomActivity.class, bundle, 5880);
        } else {
          showTipDialog("直播间已删除", "我知道了");
        }
        break;
      case 11:// 在线客服
      case 12:// 在线客服
        openCustomerService();
        break;
      case 13:// QQ
        String QQ_ = dataBean.getQqNum();
        if (!com.caldatec.sixcourse.utils.StringUtils.isEmpty(QQ_)) {
          openQqChat(QQ_);
        } else {
          showTipDialog("主播暂时不在，请稍等", "我知道了");
        }
        break;
      case 14:// 视频
        startActivity(RecordingActivity.class);
        break;
      case 16:// 产能仓提示
        startActivity(CapacityStockActivity.class);
        break;
      case 17:
        // If MainActivity is not on the activity stack nothing happens; otherwise every activity
        // above it is finished and its tab 2 is selected.
        Activity mainActivity = ActivityStack.getInstance().findActivity(MainActivity.class);
        if (mainActivity != null) {
          ActivityStack.getInstance().finishAllAbove(MainActivity.class);
          ((MainActivity) mainActivity).selectTab(2);
        }
        break;
      case 18: {
        Bundle bundle = new Bundle();
        bundle.putString("url", dataBean.getQqNum()); //qqNum返回的是链接
        bundle.putString("title", "");
        startActivityWithBundle(StudyWebActivity.class, bundle);
        break;
      }
    }
  }

  /*
  提示弹窗
   */
  private void showTipDialog(String Tip, String btnContext) {
    // Each call builds a new dialog and replaces alertDialog, so the button always cancels the
    // most recent one.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    final View diaglogView = getLayoutInflater().inflate(R.layout.dialog_capaticty, null);
    builder.setView(diaglogView);
    alertDialog = builder.create();
    alertDialog.setCancelable(true);
    alertDialog.setCanceledOnTouchOutside(true);
    diaglogView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (alertDialog != null) alertDialog.cancel();
      }
    });
    // Empty texts leave whatever the dialog layout defines.
    if (!com.caldatec.sixcourse.utils.StringUtils.isEmpty(btnContext)) {
      ((TextView) diaglogView.findViewById(R.id.btn_sure)).setText(btnContext);
    }

    if (!com.caldatec.sixcourse.utils.StringUtils.isEmpty(Tip)) {
      ((TextView) diaglogView.findViewById(R.id.tv_msg)).setText(Tip);
    }
    alertDialog.show();
  }

  /**
   * 进入到qq界面
   */
  private void openQqChat(String data) {
    // The chat intent is sent only when the package com.tencent.mobileqq is found; otherwise a
    // toast is shown.
    if (isAppInstalled(this, "com.tencent.mobileqq")) {
      startActivity(
          new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + data + "&version=1")));
    } else {
      Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Returns false for a null or empty name and for a name the PackageManager cannot resolve. Any
   * resolvable package returns true.
   */
  private boolean isAppInstalled(Context context, String packagename) {
    if (packagename == null || "".equals(packagename)) {
      return false;
    } else {
      try {
        context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
        return true;
      } catch (PackageManager.NameNotFoundException ex) {
        return false;
      }
    }
  }

  @Override public void onRefresh() {
    // Going back to page 1 makes showNews clear the list before adding the new first page.
    pageNum = 1;
    presenter.loadNews(pageNum, 15);
  }

  @Override public void onLoadMore() {
    // If nothing has loaded yet, or the last response had no data, the pull indicator just closes.
    if (newsBean == null || newsBean.getData() == null) {
      sp.finishRefreshAndLoad();
      return;
    }
    // Example: currentPage 3 of totalPage 3 shows the no-more-data toast and stops. With
    // currentPage 1 of 3, pageNum goes from 1 to 2 and page 2 is requested.
    if (newsBean.getData().getPage().getCurrentPage() == newsBean.getData().getPage().getTotalPage()) {
      //no more data
      showToast(mNoMoreData);
      sp.finishRefreshAndLoad();
      return;
    }
    pageNum = pageNum + 1;
    presenter.loadNews(pageNum, 15);
  }

  @Override public void showNews(NewsBean newsBean) {
    // After a successful load, both pull directions are allowed and a footer is attached, which
    // enables load-more.
    sp.setGive(SpringView.SpringGive.BOTH);
    sp.setFooter(new SpringFooterView(this));
    sp.finishRefreshAndLoad();
    this.newsBean = newsBean;
    // Page 1 replaces the list and later pages append. A response with null data adds nothing but
    // still ends the loading state.
    if (pageNum == 1) {
      adapter.clear();
    }
    if (newsBean.getData() != null) {
      adapter.addAll(newsBean.getData().getData());
    }
    loadedTip.setLoadingTip(LoadingTip.State.finish);
  }

  @Override public void refreshNews() {
    // An empty result allows only pull-down, so the user can refresh but not load more.
    sp.setGive(SpringView.SpringGive.TOP);
    sp.finishRefreshAndLoad();
    loadedTip.setLoadingTip(LoadingTip.State.empty);
  }

  public void showLoading(String s) {
    loadedTip.setLoadingTip(LoadingTip.State.loading);
    loadedTip.setTips(s);
  }

  @Override public void stopLoading() {
    loadedTip.setLoadingTip(LoadingTip.State.finish);
    sp.finishRefreshAndLoad();
  }

  @Override public void showMessage(String s) {
    // On error the pull view is reset, only pull-down is allowed, and the message appears in the
    // error tip.
    sp.resetState();
    sp.setGive(SpringView.SpringGive.TOP);
    sp.finishRefreshAndLoad();
    loadedTip.setLoadingTip(LoadingTip.State.error);
    loadedTip.setTips(s);
  }

  @Override public void reload() {
    // Called from the loading tip: shows the loading state again and reloads page 1.
    showLoading(getString(R.string.loading_t));
    onRefresh();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // This branch checks the result code rather than the request code. Only a returned 5880 leads
    // to the mini player, and the returned extras are passed on to the service or to the
    // permission check.
    if (resultCode == 5880) {
      boolean hasPermission = PermissionUtils.canDrawOverlays(this);
      Bundle arguments = data.getExtras();

      if (!hasPermission) {
        checkFloatPermission(arguments);
      } else {
        ServiceUtils.startService(this, MiniPlayServer.class, arguments);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void checkFloatPermission(Bundle bundle) {
    // Below API 23 the dialog is shown every time. From API 23 on, the service starts directly if
    // overlays are already allowed, and the dialog appears only when they are not.
    if (Build.VERSION.SDK_INT >= 23) {
      if (!Settings.canDrawOverlays(this)) {
        showFloatPermissionDialog();
      } else {
        ServiceUtils.startService(this, MiniPlayServer.class, bundle);
      }
    } else {
      showFloatPermissionDialog();
    }
  }

  private void showFloatPermissionDialog() {
    // The dialog is built once on first use and reused on later calls. Its negative button only
    // dismisses; its positive button opens the overlay settings first.
    if (overlayDialog == null) {
      overlayDialog = new CustomAlertDialog(this);
      overlayDialog.inflateView();
      overlayDialog.setTitle("未开启悬浮设置");
      overlayDialog.setMessage("开启后,可在任何地方看课堂哦!\n(可在我的-设置中取消该提醒~)");
      overlayDialog.setCancelable(false);
      overlayDialog.setNegativeButton("取消", new View.OnClickListener() {
        @Override public void onClick(View v) {
          overlayDialog.getDialog().dismiss();
        }
      });
      overlayDialog.setPositiveButton("去设置", new View.OnClickListener() {
        @Override public void onClick(View v) {
          PermissionUtils.openOverlaySettings(mContext);
          overlayDialog.getDialog().dismiss();
        }
      });
    }
    overlayDialog.show();
  }

  /**
   * 在线客服
   */
  private void openCustomerService() {
    // A user who is not logged in is sent to LoginActivity instead.
    if (BaseApplication.isLoggedIn()) {
      // Of these callbacks, only onPostCreate (status bar colour on the conversation screen) and
      // onDestroy (logs on success) have bodies; the rest are empty.
      MQConfig.registerActivityLifecycleCallback(new com.meiqia.meiqiasdk.callback.ConversationLifecycleListener() {
        @Override public void onPostCreate(final MQConversationActivity conversationActivity, Bundle bundle) {
          StatusBarUtils.setStatusBarColor(conversationActivity,
              ContextCompat.getColor(conversationActivity, R.color.colorPrimary));
          StatusBarUtils.applyStatusBarMode(conversationActivity, StatusBarUtils.getStatusBarMode(conversationActivity));
        }

        @Override public void onDestroy(MQConversationActivity conversationActivity) {
          com.meiqia.core.MQManager.getInstance(mContext).endCurrentConversation(new com.meiqia.core.callback.SuccessCallback() {
            @Override public void onSuccess() {
              LogUtils.debug(TAG, "结束当前对话成功");
            }

            @Override public void onError(int code, String message) {

            }
          });
        }

        @Override public void onCreate(MQConversationActivity conversationActivity) {

        }

        @Override public void onResume(MQConversationActivity conversationActivity) {

        }

        @Override public void onPause(MQConversationActivity conversationActivity) {

        }

        @Override public void onStop(MQConversationActivity conversationActivity) {

        }

        @Override public void onSaveState(MQConversationActivity conversationActivity, Bundle bundle) {

        }
      });
      // Asks for storage write permission with request code 101. The listener's onStart opens the
      // chat screen with the current user's id as the customized id, and nickname and avatar as
      // client info.
      checkAndRequestPermissions("没有对应存储权限您不能使用客服交流，请把权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)", new String[] {
          Manifest.permission.WRITE_EXTERNAL_STORAGE
      }, 101, new RoomStateListener() {
        @Override public void onStart() {
          HashMap<String, String> customerInfo = new HashMap<>();
          customerInfo.put("name", BaseApplication.getCurrentUser().getNickName() + "");
          customerInfo.put("avatar", BaseApplication.getCurrentUser().getIcon());
          Intent intent = new MQIntentBuilder(mContext).setCustomizedId(BaseApplication.getCurrentUserId() + "")
              .setClientInfo(customerInfo)
              .build();
          startActivity(intent);
        }

        @Override public void onStop() {
        }
      });
    } else {
      startActivity(LoginActivity.class);
    }
  }
}
