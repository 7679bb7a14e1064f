/*
 * Downloads an APK from the URL given in the start intent to a fixed file in the app's download
 * directory, shows progress in a custom notification, then launches the package installer.
 * startDownload builds the notification and its click receiver, then starts a DownloadThread. The
 * thread writes the shared fields progress, downloadedBytes and totalBytes, and posts message
 * codes to the handler. On the main thread the handler sets the downloading and downloadComplete
 * flags, refreshes the notification text, and installs once the download succeeds. Clicking the
 * notification sends a broadcast that clickReceiver turns into an install or a fresh download, and
 * startUpdate is the static way in.
 */
package com.caldatec.sixcourse.servers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.appconfig.AppConfig;
import com.caldatec.sixcourse.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * description :正在下载最新版本服务
 */

public class UpdateService extends Service {
	/**
	 * 下载地址
	 */
	private String downloadUrl;
	/**
	 * 下载本地路径
	 */
	private File apkFile;
	/**
	 * 下载文件总大小
	 */
	private long totalBytes;
	/**
	 * 当前已经下完的大小
	 */
	private int downloadedBytes;
	/**
	 * 进度
	 */
	private int progress;
	/**
	 * 更新通知栏管理类
	 */
	private NotificationManager notificationManager = null;
	/**
	 * 通知
	 */
	private Notification notification = null;
	/**
	 * 附带的意图
	 */
	private Intent statusIntent = null;
	/**
	 * 待处理事件的Intent
	 */
	private PendingIntent pendingIntent = null;
	/**
	 * 自定义的更新通知栏视图
	 */
	private RemoteViews remoteViews;

	private boolean enabled = true;
	/**
	 * 正在下载中
	 */
	private boolean downloading = false;
	/**
	 * 是否下载完成
	 */
	private boolean downloadComplete = false;
	/**
	 * 通知id
	 */
	private int notificationId = 9998;
	/**
	 * 是否已取消
	 */
	private boolean cancelled = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY keeps the system from recreating the service after it is killed, so an
		// interrupted download is not resumed on its own.
		String apkUrl = intent.getStringExtra("apkUrl");
		startDownload(apkUrl);
		return START_NOT_STICKY;
	}	
	/**
	 * 通知栏点击事件的接收器
	 */
	private BroadcastReceiver clickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The broadcast sent by the notification's PendingIntent carries this action, and
			// anything else is ignored.
			if (!action.equals("STATUS_BAR_COVER_CLICK_ACTION")) {
				return;
			}
			// After a successful download a click reinstalls from apkFile, and while a download
			// runs clicks do nothing. Otherwise (after a failure) a new thread starts from byte
			// zero, because its FileOutputStream truncates the file, and the percentage shown
			// first is the last one reached before.
			if ((!downloading) && (downloadComplete)) {
				installApk();
				return;
			}
			if ((downloading) || (downloadComplete)) {
				return;
			}
			downloading = false;
			downloadComplete = false;
			new DownloadThread().start();
			showProgress("正在下载","已下载"+progress+"%");
			notificationManager.notify(notificationId,notification);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					stopSelf();
					break;
				case 0:
					downloading = false;
					downloadComplete = true;
					showProgress("六六","已下载完成,请点击安装");
					notificationManager.notify(notificationId, notification);
					// The finished state is posted and then cancelled at once, so no notification
					// stays up once the installer opens.
					notificationManager.cancel(notificationId);
					installApk();
					break;
				case -1:
					downloading = false;
					downloadComplete = false;
					showProgress("下载失败,点击重试", "已下载"+progress+"%");
					notificationManager.notify(notificationId, notification);
					break;
				case 1:
					downloading = false;
					downloadComplete = false;
					showProgress("下载失败", "下载地址异常");
					notificationManager.notify(notificationId, notification);
					break;
				case 2:
					downloading = true;
					downloadComplete = false;
					showProgress("正在下载", "已下载"+progress+"%");
					notificationManager.notify(notificationId, notification);
					break;
			}
		}
	};
	
	class DownloadThread extends Thread {
		@Override
		public void run() {
			HttpURLConnection urlConnection = null;
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try {
				urlConnection = (HttpURLConnection) new URL(downloadUrl).openConnection();
				urlConnection.setConnectTimeout(10000);
				urlConnection.setReadTimeout(10000);
				urlConnection.connect();
				inputStream = urlConnection.getInputStream();
				outputStream = new FileOutputStream(apkFile);
				// getContentLength returns -1 when the server sends no length. Progress is then
				// never computed, and the end of the stream always counts as success.
				totalBytes = urlConnection.getContentLength();
				byte[] arrayOfByte = new byte[1024];
				int len;
				int i = 0;
				int j = 0;
				while ((len = inputStream.read(arrayOfByte)) > 0) {
					outputStream.write(arrayOfByte, 0, len);
					if (totalBytes <= 0) {
						continue;
					}
					i += len;
					// For example, with totalBytes 2,000,000, after 20,480 bytes this gives 1.024
					// × 1, truncated to 1.
					progress = (int) ((float) i / totalBytes * 100.0F);
					downloadedBytes = i;
					// A message is posted only when the integer percentage rises by at least one
					// point, which caps progress messages at about one hundred.
					int nProgress = progress - j;
					if (nProgress >= 1) {
						j = progress;
						handler.sendEmptyMessage(2);
					}
				}
				// If a known length does not match the bytes read (the stream ended early), no
				// message is sent and the notification keeps its last percentage.
				if (totalBytes <= 0 || downloadedBytes == totalBytes) {
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 开始下载
	 */
	public void startDownload(String url) {
		this.downloadUrl = url;
		// When external storage is not mounted, apkFile stays null. The thread's FileOutputStream
		// then throws a NullPointerException, which is caught and reported as code -1.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			File path = new File(AppConfig.downloadDir);
		    if (!path.exists()) {
				path.mkdirs();
			}
		    apkFile = new File(path, "66cls.apk");
		}
		// "notification" is the value of Context.NOTIFICATION_SERVICE.
		notificationManager = ((NotificationManager)getSystemService("notification"));
		notification = new Notification();
		notification.icon = R.mipmap.icon;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = "开始下载新版本";
		notification.when = System.currentTimeMillis();
		remoteViews = new RemoteViews(getPackageName(), R.layout.update_nitification_layout);
		notification.contentView = remoteViews;
		String time = DateUtils.formatHourMinute(System.currentTimeMillis());
		remoteViews.setTextViewText(R.id.tv_time, time);
		
		showProgress("开始下载新版本", "准备下载...");
		IntentFilter filter = new IntentFilter();
		filter.addAction("STATUS_BAR_COVER_CLICK_ACTION");
		registerReceiver(clickReceiver,filter);
		Intent clickIntent = new Intent("STATUS_BAR_COVER_CLICK_ACTION");
		// Request code 0 with flags 0 reuses any matching PendingIntent already held for this
		// broadcast.
		PendingIntent clickPendingIntent = PendingIntent.getBroadcast(this, 0, clickIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.ll_container, clickPendingIntent);
		notificationManager.notify(notificationId, notification);
	    // The thread starts only after the receiver is registered and the notification is posted,
	    // so both exist before the first handler message arrives.
	    new DownloadThread().start();
	}
	/**
	 * 显示进度
	 */
	private void showProgress(String title, String progress) {
		remoteViews.setTextViewText(R.id.tv_title, title);
		remoteViews.setTextViewText(R.id.tv_progress, progress);
	}
	/**
	 * 安装应用
	 */
	private void installApk() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            StrictMode.VmPolicy.Builder builder   = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK is required to start an activity from a Service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * 开始更新
	 */
	public static void startUpdate(Context context, String url) {
		// The toast appears before the service starts, even if the download later fails.
		Toast.makeText(context, "正在下载六六最新版..", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, UpdateService.class);
		intent.setAction("com.caldatec.sixcourse.action_update");
		intent.putExtra("apkUrl", url);
		context.startService(intent);
	}
}
