/*
 * Draws the scanning overlay on top of the camera preview. It dims everything outside the framing
 * rectangle that CameraManager supplies, then draws either a result bitmap or the live
 * decorations: frame border, corner marks, label, moving laser line and candidate points. Colors,
 * label text and text size are read once from styled attributes in the constructor. Candidate
 * points arrive through addPossibleResultPoint and are swapped out on each draw, so a point
 * appears as a large dot on one frame and as a smaller dot on the next. While no result bitmap is
 * set, each draw asks for the frame area to be redrawn 10 ms later, and that redraw moves the
 * laser line.
 */
package com.caldatec.sixcourse.zxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

	/**
	 * These are static, so every instance of this view shares the laser position. A value of 0
	 * means the position is unset, and onDraw then resets both values to the frame's top and
	 * bottom.
	 */
	public static int scanLineY = 0;
	public static int scanLineMaxY = 0;
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize these once for performance rather than calling them every time in onDraw().
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
		// The numbers are positions within the ViewfinderView styleable array, so they depend on
		// the order in which its attributes are declared. Each second argument is the color used
		// when that attribute is absent.
		laserColor = ta.getColor(5, 0x00FF00);
		cornerColor = ta.getColor(0, 0x00FF00);
		frameColor = ta.getColor(1, 0x00FFFFFF);
		resultPointColor = ta.getColor(8, 0xC0FFFF00);
		maskColor = ta.getColor(6, 0x60000000);
		resultMaskColor = ta.getColor(7, 0xB0000000);
		textColor = ta.getColor(3, 0x90FFFFFF);
		// There is no fallback here: getString returns null when the attribute is absent.
		labelText = ta.getString(2);
		textSize = ta.getFloat(4, 30);
		ta.recycle();
		paint = new Paint();
		paint.setAntiAlias(true);
		frameIndex = 0;
		// 初始化结果集。
		possibleResultPoints = new HashSet<>(5);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 获取扫描框区域
		Rect frame = CameraManager.getInstance().getFramingRect();

		// No redraw is scheduled on this path, so the overlay stays blank until something else
		// invalidates the view.
		if (frame == null) {
			return;
		}
		// Example: with a frame from top 200 to bottom 700, the line starts at y=200 and drawLaser
		// moves it down 5 px per draw until it passes 700.
		if (scanLineY == 0 || scanLineMaxY == 0) {
			// 初始化最小移动的Y的距离
			scanLineY = frame.top;
			// 初始化最大移动的Y的距离
			scanLineMaxY = frame.bottom;
		}
		// 画出扫描框外面的阴影部分，共四个部分，扫描框的上面到屏幕上面，扫描框的下面到屏幕下面
		// 扫描框的左边面到屏幕左边，扫描框的右边到屏幕右边
		// 宽度为扫描框的宽度
		drawMask(canvas, frame, canvas.getWidth(), canvas.getHeight());

		// The redraw request sits only in the else branch, so showing a result bitmap also stops
		// the animation loop.
		if (resultBitmap != null) {
			// 如果有二维码结果的Bitmap，在扫描结果的时候，绘制本Bitmap作为底色。
			paint.setAlpha(255);
			// The bitmap is drawn unscaled, with its top-left corner at the frame's top-left
			// corner.
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			// 画扫描框
			drawFrame(canvas, frame);
			// 画扫描框边上的角，总共8个部分
			drawCorners(canvas, frame);
			drawLabel(canvas, frame);
			drawLaser(canvas, frame);

			// 绘制闪动的点
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			// currentLast is captured before the fields change, so the older set is still drawn
			// small on this frame even if the next line clears it.
			Collection<ResultPoint> currentLast = lastPossibleResultPoints;
			if (currentPossible.isEmpty()) {
				// With no new points, clearing the field here keeps the older set from being drawn
				// again on the next frame.
				lastPossibleResultPoints = null;
			} else {
				// New points go into a fresh set while this frame draws the old one. On the next
				// draw that old set becomes currentLast.
				possibleResultPoints = new HashSet<>(5);
				lastPossibleResultPoints = currentPossible;
				paint.setAlpha(255);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentPossible) {
					// Point coordinates are offset by the frame's top-left corner, so they are
					// treated as relative to the frame.
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(255 / 2);
				paint.setColor(resultPointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
				}
			}

			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(10, frame.left, frame.top, frame.right, frame.bottom);
		}

	}

	private void drawLabel(Canvas canvas, Rect frame) {
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// The label is centered on the frame horizontally, with its baseline 30 px above the frame
		// top.
		canvas.drawText(labelText, frame.left + (frame.width() / 2), frame.top - 30, paint);

	}

	// 画四角
	private void drawCorners(Canvas canvas, Rect frame) {
		// Each corner is two bars, 4 px thick and 30 px long. Bars on the right and bottom edges
		// reach 2 px past the frame.
		paint.setColor(cornerColor);
		// 左上角横
		canvas.drawRect(frame.left, frame.top, frame.left + 4, frame.top + 30, paint);
		// 左上角竖
		canvas.drawRect(frame.left, frame.top, frame.left + 30, frame.top + 4, paint);
		// 右上角横
		canvas.drawRect(frame.right - 4, frame.top, frame.right + 2, frame.top + 30, paint);
		// 右上角竖
		canvas.drawRect(frame.right - 30, frame.top, frame.right + 2, frame.top + 4, paint);
		// 左下角横
		canvas.drawRect(frame.left, frame.bottom - 4, frame.left + 30, frame.bottom + 2, paint);
		// 左下角竖
		canvas.drawRect(frame.left, frame.bottom - 30, frame.left + 4, frame.bottom + 2, paint);
		// 右下角横
		canvas.drawRect(frame.right - 4, frame.bottom - 30, frame.right + 2, frame.bottom + 2, paint);
		// 右下角竖
		canvas.drawRect(frame.right - 30, frame.bottom - 4, frame.right + 2, frame.bottom + 2, paint);

	}

	// 画扫描线
	private void drawLaser(Canvas canvas, Rect frame) {
		// 设置中间线的属性
		paint.setColor(laserColor);

		// 指定该像素的颜色渲染
		Shader linerShader = new LinearGradient(frame.left, scanLineY, frame.left, scanLineY + 3, dimColor(laserColor),
				laserColor, Shader.TileMode.MIRROR);
		// 指定该像素的颜色渲染
		RadialGradient radialShader = new RadialGradient(frame.left + (frame.width() / 2), scanLineY + 1, 360, laserColor,
				dimColor(laserColor), Shader.TileMode.MIRROR);
		Shader sweepShader = new SweepGradient(frame.left + (frame.width() / 2), scanLineY + 3, dimColor(laserColor),
				laserColor);
		// 定义组合效果
		Shader composeShader = new ComposeShader(radialShader, linerShader, PorterDuff.Mode.ADD);

		// 设置径向渐变效果
		paint.setShader(radialShader);

		// 扫描线向下移动，超出底部后回到顶部
		if (scanLineY <= scanLineMaxY) {
			// 椭圆
			canvas.drawOval(new RectF(frame.left + 6, scanLineY, frame.right - 6, scanLineY + 3), paint);
			scanLineY += 5;
		} else {
			// Once the line passes scanLineMaxY it jumps back to the frame top, and that draw
			// shows no line.
			scanLineY = frame.top;
		}

		// Clearing the shader lets later calls on the shared paint, such as drawMask and drawFrame
		// on the next draw, fill with plain color.
		paint.setShader(null);
	}

	// 颜色数值转换
	public int dimColor(int color) {
		// Replaces the alpha byte with 0x20 and keeps RGB. Example: 0xFF00FF00 gives 0x2000FF00.
		// Any alpha value, including zero, is handled.
		return (color & 0x00FFFFFF) | 0x20000000;
	}

	// 画框
	private void drawFrame(Canvas canvas, Rect frame) {
		// The bars on the right and bottom edges end at right+1 and bottom+1. drawMask starts its
		// strips at the same +1 offsets, so the border and the mask meet without a gap.
		paint.setColor(frameColor);
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);
	}

	// 画边上的四个部分，宽度为扫描框的宽度，到屏幕上面，扫描框的下面到屏幕下面
	// 扫描框的左边面到屏幕左边，扫描框的右边到屏幕右边
	private void drawMask(Canvas canvas, Rect frame, int width, int height) {
		// The darker result mask is used while a result bitmap is shown. The four rectangles leave
		// only the frame interior unpainted.
		paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
	}

	/**
	 * The next onDraw goes back to the live overlay, which starts the delayed redraw loop again.
	 */
	public void clearResultBitmap() {
		this.resultBitmap = null;
		this.invalidate();
	}

	/**
	 * The point waits in the current set until the next onDraw swaps it out.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	private final Paint paint; // 画笔
	private final int maskColor; // 遮罩颜色
	private final int cornerColor; // 扫描框4个角颜色
	private final int laserColor; // 扫描线颜色
	private final int resultMaskColor; // 已扫取得的结果的对应码信息面板遮罩颜色
	private final int frameColor;
	private final int resultPointColor; // 扫描点的颜色
	private int frameIndex;
	private final int textColor;

	/**
	 * When this is non-null, onDraw draws it in place of the live decorations.
	 */
	private Bitmap resultBitmap; // 扫描结果图片
	private final float textSize;
	/**
	 * Holds the points collected since the last draw. onDraw replaces it with a new set whenever
	 * it is non-empty.
	 */
	private Collection<ResultPoint> possibleResultPoints;
	/**
	 * Holds the set drawn at full size on the previous frame, or null when that frame had no new
	 * points.
	 */
	private Collection<ResultPoint> lastPossibleResultPoints;

	private final String labelText;

}
