/*
 * Wraps a PLMediaPlayer in an inflated layout that holds a SurfaceView plus loading, error and
 * no-network panels. The constructor reads the first-play flag, registers a connectivity receiver
 * and hooks the SurfaceHolder; each surfaceCreated then builds a fresh player with fixed options
 * and, once firstNeedPlay is true, prepares the stored URL. play stores a new source and
 * re-prepares the current player, and onPrepared starts playback and hides the progress layout.
 * Errors, completion and network loss switch to the matching panel, and clicking the error or
 * no-network panel retries the stored URL. releasePlayer tears down the player, the surface
 * references, the receiver and some listeners.
 */
package com.caldatec.videoplayer.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.caldatec.videoplayer.R;
import com.caldatec.videoplayer.utils.NetworkUtils;

import java.io.IOException;

/**
 * 视频播放器
 */
public class MiniViderPlayer extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener,
		PLMediaPlayer.OnBufferingUpdateListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnErrorListener,
		PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnPreparedListener {

	private static final String TAG = "MNViderPlayer";

	private ImageView backButton;
	private RelativeLayout progressLayout;
	private LinearLayout errorLayout;
	private LinearLayout netErrorLayout;
	private ImageView fullScreenButton;

	// 是否有网络更改监听，默认：有
	private boolean isNeedNetChangeListen = true;
	/**
	 * This starts from the mnFirstNeedPlay attribute and decides whether the first surfaceCreated
	 * prepares the stored URL. surfaceCreated then sets it to true, so every later surface
	 * creation prepares the URL.
	 */
	private boolean firstNeedPlay = false;

	/**
	 * This is optional and set only through setBufferingIndicator, so every use of it checks for
	 * null first.
	 */
	private View bufferingIndicator;

	private SurfaceView surfaceView;
	private PLMediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;

	private NetChangeReceiver netChangeReceiver;

	private String videoUrl;
	private String title;

	// 监听器定义
	private FullScreenClickListener fullScreenClickListener;
	private BackClickListener backClickListener;
	private PlayerCreatedListener playerCreatedListener;
	private NetChangeListener netChangeListener;
	private PlayerCompletionListener completionListener;
	/**
	 * The context is kept for toasts, network checks and registering the receiver.
	 */
	private Context context;

	public MiniViderPlayer(Context context) {
		this(context, null);
	}

	public MiniViderPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MiniViderPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		// readAttributes must run before init, because init reads firstNeedPlay.
		readAttributes(context, attrs);
		init();
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.MnViderPlayer);
		// 读取xml文件配置的属性
		for (int i = 0; i < mArray.getIndexCount(); i++) {
			// 是否第一次播放
			if (mArray.getIndex(i) == R.styleable.MnViderPlayer_mnFirstNeedPlay) {
				// When the attribute is absent, the field keeps its false default.
				firstNeedPlay = mArray.getBoolean(R.styleable.MnViderPlayer_mnFirstNeedPlay, false);
			}
		}
		mArray.recycle();
	}

	/** 播放器初始化 */
	public void init() {
		// Passing this as the root attaches the layout to this FrameLayout, and inflate then
		// returns this view itself.
		View playerView = View.inflate(context, R.layout.mini_player_view, this);
		surfaceView = (SurfaceView) playerView.findViewById(R.id.mn_palyer_surfaceView);
		fullScreenButton = (ImageView) playerView.findViewById(R.id.mn_iv_fullScreen);
		progressLayout = (RelativeLayout) playerView.findViewById(R.id.mn_player_rl_progress);
		errorLayout = (LinearLayout) playerView.findViewById(R.id.mn_player_ll_error);
		netErrorLayout = (LinearLayout) playerView.findViewById(R.id.mn_player_ll_net);
		backButton = (ImageView) playerView.findViewById(R.id.imager_back);

		fullScreenButton.setOnClickListener(this);
		errorLayout.setOnClickListener(this);
		netErrorLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// The loading state stays up until onPrepared or an error panel replaces it.
		showLoadingState();

		if (!firstNeedPlay && null != bufferingIndicator) {
			bufferingIndicator.setVisibility(GONE);
		}
		// 是否注册网络监听器
		if (isNeedNetChangeListen) {
			// registerNetReceiver unregisters any earlier receiver first, so calling it repeatedly
			// does not register twice.
			registerNetReceiver();
		} else {
			unregisterNetReceiver();
		}

		// Players are created in surfaceCreated, so no player exists until the surface is first
		// created.
		initSurfaceView();
	}

	/** 正在加载数据 */
	private void showLoadingState() {
		progressLayout.setVisibility(VISIBLE);
		if (null != bufferingIndicator) {
			bufferingIndicator.setVisibility(VISIBLE);
		}
		errorLayout.setVisibility(GONE);
		netErrorLayout.setVisibility(GONE);
	}

	/** 初始化 surfaceView */
	private void initSurfaceView() {
		Log.i(TAG, "initSurfaceView");
		surfaceView.setBackgroundColor(Color.TRANSPARENT);
		surfaceHolder = surfaceView.getHolder();
		// 保持屏幕高亮
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.addCallback(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mn_iv_fullScreen) {
			// 全屏按钮暂不处理
		} else if (id == R.id.mn_player_ll_error || id == R.id.mn_player_ll_net) {
			// The retry reuses the last stored URL and title. If the URL is empty, play shows an
			// error panel again.
			play(videoUrl, title);
		} else if (id == R.id.imager_back) {
			if (null != backClickListener) {
				backClickListener.onClick(v);
			}
		}

	}

	/** 视频播放出错 */
	private void showErrorState() {
		progressLayout.setVisibility(VISIBLE);
		netErrorLayout.setVisibility(GONE);
		if (null != bufferingIndicator) {
			bufferingIndicator.setVisibility(GONE);
		}
		errorLayout.setVisibility(VISIBLE);
	}

	/** 网络出错 */
	private void showNetErrorState() {
		progressLayout.setVisibility(VISIBLE);
		netErrorLayout.setVisibility(VISIBLE);
		if (null != bufferingIndicator) {
			bufferingIndicator.setVisibility(GONE);
		}
		errorLayout.setVisibility(GONE);
	}

	/** 设置加载时进度条 */
	public void setBufferingIndicator(View bufferingIndicator) {
		// The old indicator is hidden before being replaced so it is not left on screen. The new
		// one's visibility is not changed here.
		if (null != this.bufferingIndicator) {
			this.bufferingIndicator.setVisibility(GONE);
		}
		this.bufferingIndicator = bufferingIndicator;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 赋值
		surfaceHolder = holder;
		Log.i(TAG, "surfaceCreated");
		// 如果播放器不为空,则释放资源
		if (mediaPlayer != null) {
			// Any player from an earlier surface is discarded, so every new surface starts with a
			// new instance and none of the old playback state.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		AVOptions options = new AVOptions();
		// 解码方式
		int codec = 2;
		options.setInteger("mediacodec", codec);
		// 连接超时时间设置,单位毫秒
		options.setInteger("timeout", 10 * 1000);
		// 读取视频数据超时时间设置，单位毫秒
		options.setInteger("get-av-frame-timeout", 10 * 1000);
		// 是否开启“边播边缓存”(不需要可设置值为0)
		options.setInteger("live-streaming", 1);
		// 1 -> 开启延时优化=直播模式 （小于0.5秒）
		// 0 -> 直播模式（0.5~1.5s延时）
		options.setInteger("delay-optimization", 1);
		// 直播“边播边缓冲”功能设置
		// 缓冲时间长度（ＭＳ）
		options.setInteger("cache-buffer-duration", 2000);
		// 缓冲时间最大值（ＭＳ）
		options.setInteger("max-cache-buffer-duration", 4000);
		// 在prepared之后就开始播放
		options.setInteger("start-on-prepared", 1);
		// 视频探测值设置，值越小，视频打开速度越快
		options.setInteger("probesize", 128 * 1024);
		// Here 10 * 1000 gives 10 s connection and frame-read timeouts, the cache holds 2 to 4 s,
		// and 128 * 1024 gives a probe size of 131072 bytes.
		mediaPlayer = new PLMediaPlayer(context, options);

		mediaPlayer.setScreenOnWhilePlaying(true);

		mediaPlayer.setOnCompletionListener(this);

		mediaPlayer.setOnPreparedListener(this);

		mediaPlayer.setOnErrorListener(this);

		mediaPlayer.setOnBufferingUpdateListener(this);

		mediaPlayer.setOnInfoListener(this);

		// On the first surface this flag comes from XML. If it is false, nothing is prepared here
		// and the video waits for play; later surfaces prepare it.
		if (firstNeedPlay) {
			if (!NetworkUtils.isNetworkConnected(context)) {
				Toast.makeText(context, context.getString(R.string.mnPlayerNoNetHint), Toast.LENGTH_SHORT).show();
				showNetErrorState();
			} else {
				if (NetworkUtils.isMobileConnected(context)) {
					Toast.makeText(context, context.getString(R.string.mnPlayerMobileNetHint), Toast.LENGTH_SHORT)
							.show();
				}
				// The display is attached before setDataSource and prepareAsync, so frames have a
				// surface to render into.
				mediaPlayer.setDisplay(this.surfaceHolder);
				try {
					// A null or empty URL shows the error panel instead of preparing.
					if (videoUrl != null && !"".equals(videoUrl)) {
						mediaPlayer.setDataSource(videoUrl);
						mediaPlayer.prepareAsync();
					} else {
						showErrorState();
					}
				} catch (IOException e) {
					e.printStackTrace();
					showErrorState();
				}
			}
		}

		// Setting this makes any later surface creation, for example after the view is hidden and
		// shown again, prepare the stored URL straight away.
		firstNeedPlay = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is only paused here. The next surfaceCreated releases it and builds a new
		// one.
		pausePlayback();
	}

	/**
	 * 设置播放地址、视频标题
	 */
	public void setVideoSource(String videoUrl, String title) {
		// Nothing is played here. The URL is used by the next surfaceCreated or by a retry click.
		this.videoUrl = videoUrl;
		this.title = title;
	}

	/**
	 * 开始播放
	 */
	public void play(final String videoUrl, String title) {
		// 先隐藏播放画面
		surfaceView.setVisibility(GONE);

		// With an empty URL the stored source is left unchanged, and connectivity decides which
		// panel is shown.
		if (TextUtils.isEmpty(videoUrl)) {
			if (!NetworkUtils.isNetworkConnected(context)) {
				showNetErrorState();
			} else {
				showErrorState();
			}
		} else {
			this.videoUrl = videoUrl;
			this.title = title;

			if (!NetworkUtils.isNetworkConnected(context)) {
				Toast.makeText(context, context.getString(R.string.mnPlayerNoNetHint), Toast.LENGTH_SHORT).show();
				showNetErrorState();
			} else {

				if (NetworkUtils.isMobileConnected(context)) {
					Toast.makeText(context, context.getString(R.string.mnPlayerMobileNetHint), Toast.LENGTH_SHORT)
							.show();
				}
				showLoadingState();

				// This works on the current player. Before the first surfaceCreated there is none,
				// so nothing is prepared here.
				restartPlayback();

				// 是否需要网络监听
				if (isNeedNetChangeListen) {
					// A change made through setIsNeedNetChangeListen takes effect here or in init.
					registerNetReceiver();
				} else {
					unregisterNetReceiver();
				}
				// 显示播放画面
				surfaceView.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * 重启播放器
	 */
	private void restartPlayback() {
		try {
			if (mediaPlayer != null) {
				// Pause and stop run only while playing. reset always runs so the player can take
				// a new source. Any exception is printed and the error panel is shown.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					mediaPlayer.stop();
				}
				mediaPlayer.reset();
				// The display is set again after reset, before the new source is loaded.
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.setDataSource(videoUrl);
				mediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showErrorState();
		}
	}

	/**
	 * 暂停播放器
	 */
	public void pausePlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	/**
	 * 设置是否有网络监听
	 */
	public void setIsNeedNetChangeListen(boolean need) {
		isNeedNetChangeListen = need;
	}

	/** 获取播放器 */
	public PLMediaPlayer getMediaPlayer() {
		// This may be null before the first surfaceCreated and after releasePlayer.
		return mediaPlayer;
	}

	/**
	 * 释放播放器，并取消网络监听、清除监听器
	 */
	public void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		surfaceHolder = null;
		surfaceView = null;

		unregisterNetReceiver();
		// clearListeners drops the net-change, created and back listeners, while the completion
		// and full-screen listeners stay set.
		clearListeners();
	}

	/** 完成播放回调 */
	@Override
	public void onCompletion(PLMediaPlayer plmediaPlayer) {
		// 出现出错界面
		showErrorState();
		// Showing the error panel on completion means that clicking it replays the stored URL
		// through onClick.
		if (null != completionListener) {
			completionListener.onCompletion(plmediaPlayer);
		}
	}

	@Override
	public boolean onError(PLMediaPlayer mediaPlayer, int error) {
		Log.i(TAG, "\u53d1\u751f\u9519\u8bfeerror:" + error);
		// 验证网络情况
		if (!NetworkUtils.isNetworkConnected(context)) {
			// With connectivity lost the no-network panel is shown; otherwise the generic error
			// panel is shown.
			showNetErrorState();
		} else {
			// 出现出错界面
			showErrorState();
		}
		return true;
	}

	@Override
	public void onPrepared(PLMediaPlayer player) {
		// This is where playback begins once a prepareAsync from surfaceCreated or restartPlayback
		// has finished.
		mediaPlayer.start();
		progressLayout.setVisibility(GONE);
		// 隐藏加载时进度条
		if (null != bufferingIndicator) {
			bufferingIndicator.setVisibility(GONE);
		}
	}

	@Override
	public void onBufferingUpdate(PLMediaPlayer mediaPlayer, int percent) {
	}

	@Override
	public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
		Log.d(TAG, "onInfo: " + what + ", " + extra);
		// Events from a null player are ignored but still reported as handled.
		if (null == mp) {
			return true;
		}
		// Info codes other than buffering start and end are only logged.
		switch (what) {
		case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
			// 开始缓冲
			if (null != bufferingIndicator) {
				bufferingIndicator.setVisibility(VISIBLE);
			}
			break;
		case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
			// 结束缓冲
			if (null != bufferingIndicator) {
				bufferingIndicator.setVisibility(GONE);
			}
			break;
		}
		return true;
	}

	/**
	 * 注册网络监听器
	 */
	private void registerNetReceiver() {
		// If unregistering throws, the field stays non-null and the check below skips registering
		// a new receiver.
		unregisterNetReceiver();
		if (null == netChangeReceiver) {
			IntentFilter netWorkStateIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			netChangeReceiver = new NetChangeReceiver();
			context.registerReceiver(netChangeReceiver, netWorkStateIntentFilter);
		}
	}

	/** 取消网络监听器 */
	private void unregisterNetReceiver() {
		// If unregisterReceiver throws, the exception is printed and the field keeps its
		// reference.
		if (null != netChangeReceiver) {
			try {
				context.unregisterReceiver(netChangeReceiver);
				netChangeReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 清除监听器 */
	private void clearListeners() {
		if (null != netChangeListener) {
			netChangeListener = null;
		}
		if (null != playerCreatedListener) {
			playerCreatedListener = null;
		}
		if (null != backClickListener) {
			backClickListener = null;
		}
	}

	public void setOnBackClickListener(BackClickListener backClickListener) {
		this.backClickListener = backClickListener;
	}

	public void setOnFullScreenClickListener(FullScreenClickListener fullScreenClickListener) {
		this.fullScreenClickListener = fullScreenClickListener;
	}

	public void setOnNetChangeListener(NetChangeListener netChangeListener) {
		this.netChangeListener = netChangeListener;
	}

	public void setOnPlayerCreatedListener(PlayerCreatedListener playerCreatedListener) {
		this.playerCreatedListener = playerCreatedListener;
	}

	public void setOnCompletionListener(PlayerCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	/**
	 * 获取初始化完成事件
	 */
	public interface PlayerCreatedListener {
	}

	/**
	 * 获取点击全屏事件
	 */
	public interface FullScreenClickListener {
	}

	/**
	 * 获取点击返回事件
	 */
	public interface BackClickListener {
		void onClick(View v);
	}

	/**
	 * 获取网络连接监听事件
	 */
	public interface NetChangeListener {
		/**
		 * 无网络
		 */
		void onNetworkLost(PLMediaPlayer mediaPlayer);

		/**
		 * 使用手机流量
		 */
		void onMobileConnected(PLMediaPlayer mediaPlayer);

		/**
		 * 使用WiFi
		 */
		void onWifiConnected(PLMediaPlayer mediaPlayer);
	}

	/**
	 * 播放器完成回调接口
	 */
	public interface PlayerCompletionListener {
		/**
		 * 播放完成回调监听
		 */
		void onCompletion(PLMediaPlayer mp);
	}

	/**
	 * 网络变化监听广播器
	 */
	public class NetChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This is an inner class, so it reads the enclosing player's listener, flag and
			// mediaPlayer. Broadcasts are ignored when no listener is set or listening is turned
			// off.
			if (null == netChangeListener || (!isNeedNetChangeListen)) {
				return;
			}
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取活动状态的网络信息
			NetworkInfo info = manager.getActiveNetworkInfo();
			// 验证网络是否可用
			if (info != null && info.isAvailable()) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					// The listener gets the current player, which may be null.
					netChangeListener.onWifiConnected(mediaPlayer);
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					netChangeListener.onMobileConnected(mediaPlayer);
				} else {
					// 其他网络
					Log.i(TAG, "\u5176\u4ed6\u7f51\u7edc");
				}
			} else {
				// Losing the network shows the no-network panel and tells the listener, but does
				// not pause the player.
				showNetErrorState();
				netChangeListener.onNetworkLost(mediaPlayer);
			}
		}
	}
}
