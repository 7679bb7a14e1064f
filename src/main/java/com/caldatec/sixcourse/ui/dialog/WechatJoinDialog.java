/*
 * Full-screen dialog that shows a fixed id string with a copy-to-clipboard button, plus a QR image
 * that can be saved on long press. A long press draws the ImageView into a bitmap with
 * captureView. BitmapSaver then writes that bitmap as a PNG on an IO thread and keeps the file in
 * the shared field downloadedFile. SaveSubscriber runs on the main thread: it reads downloadedFile
 * to add the image to the gallery and request a media scan, and then shows a result toast.
 */
package com.caldatec.sixcourse.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldatec.sixcourse.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:微信加群dialog
 */
public class WechatJoinDialog extends Dialog{
	private Context mContext;
	private View v;
	private File downloadedFile;

	public WechatJoinDialog(Context context) {
		super(context, R.style.dialog);

		mContext = context;
		// With a null root, the XML root's layout params are not applied, and show() sets the
		// window size instead.
		v = LayoutInflater.from(context).inflate(R.layout.dialog_live_wechat_join, null);	//初始化主布局
		ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(view -> dismiss());

		TextView tv_wechatNumber = (TextView) v.findViewById(R.id.tv_wechat_number);
		tv_wechatNumber.setText(v.getResources().getString(R.string.live_join_type_wechat_number, "wechat_demo_001"));

		TextView tv_copy = (TextView) v.findViewById(R.id.tv_copy);
		tv_copy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", "wechat_demo_001"));
            String toastString = mContext.getResources().getString(R.string.copy_wechat_number_success);
            Toast.makeText(mContext, toastString, Toast.LENGTH_SHORT).show();
        });

		ImageView iv_qrcode = (ImageView) v.findViewById(R.id.iv_qrcode);
		iv_qrcode.setOnLongClickListener(view -> {
            saveQrCode(captureView(iv_qrcode));
            // Returning false leaves the long click unconsumed by this listener.
            return false;
        });
		setContentView(v);
	}

	@Override
	public void show() {
		// The window is resized to full screen each time the dialog is shown.
		super.show();
		//设置宽高全屏
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(layoutParams);
	}

	/**
	 * 在子线程中将bitmap保存为file文件，再在主线程中通知结果
	 *
	 * @param bitmap 二维码图片的bitmap
	 */
	private void saveQrCode(Bitmap bitmap) {
		// subscribeOn runs BitmapSaver.call on an IO thread. observeOn delivers onNext,
		// onCompleted and onError on the main thread, where toasts and the content resolver can be
		// used.
		Observable.create(new BitmapSaver(bitmap))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SaveSubscriber());
	}

	//将需要保存为图片的布局截图
	private Bitmap captureView(View view) {
		if (view == null) {
			return null;
		}
		// The bitmap takes the view's current pixel size, and ARGB_8888 keeps the view's
		// transparency.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);

		return bitmap;
	}

	/**
	 * 将图片bitmap转为file进行保存（子线程）
	 */
	private class BitmapSaver implements Observable.OnSubscribe<String> {
		private Bitmap bitmap = null;

		public BitmapSaver(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public void call(Subscriber<? super String> subscriber) {
			if (bitmap == null) {
				subscriber.onError(new NullPointerException("imageview的bitmap获取为null,请确认imageview显示图片了"));
			} else {
				try {
					// 在SD卡根目录创建图片文件
					downloadedFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
					FileOutputStream out = new FileOutputStream(downloadedFile);
					// 把位图输出到指定的文件中
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					// The emitted value is the storage root path, but saveToGallery uses
					// downloadedFile and not its argument.
					subscriber.onNext(Environment.getExternalStorageDirectory().getPath());
					subscriber.onCompleted();
					out.flush();
					out.close();
				} catch (IOException e) {
					// Any IOException, including failure to open the file, ends in onError and
					// shows the failure toast.
					subscriber.onError(e);
				}
			}
		}
	}

	/**
	 * 将最后保存的文件file路径，保存到本地相簿
	 */
	private class SaveSubscriber extends Subscriber {
		@Override
		public void onNext(Object o) {
			saveToGallery((String) o);
		}

		@Override
		public void onCompleted() {
			Toast.makeText(mContext, "二维码保存成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(Throwable e) {
			Log.i(getClass().getSimpleName(), e.toString());
			Toast.makeText(mContext, "二维码保存失败" + e.toString(), Toast.LENGTH_SHORT).show();
		}

		//保存图片到本地相簿
		public void saveToGallery(String fileUri) {
			//将保存好的图片file文件，通过ContentResolver保存到相簿
			try {
				// insertImage copies the file into MediaStore with an empty title. A
				// FileNotFoundException here is only logged, and the scan broadcast is still sent.
				MediaStore.Images.Media.insertImage(mContext.getContentResolver(), downloadedFile.getAbsolutePath(), "", null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// 最后通知图库更新
			Intent intent = new Intent();
			// This broadcast asks the media scanner to index the saved file so that gallery apps
			// list it.
			intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(downloadedFile));
			mContext.sendBroadcast(intent);
		}
	}
}
