/*
 * Shows one row of the gift banner: the sender's avatar and name, the gift image, and an "x N"
 * count that steps up toward the total sent. bindGift sets the total, and startEnterAnimation
 * slides the row in and plays the count animation. Each count animation ends in scheduleHide,
 * which either sends STEP_GIFT_NUM to step again or waits two seconds while a 299 ms ticker
 * watches for counts added through setGiftCount. When the wait ends, the listener gets this row's
 * index. Both handlers are created on the thread that builds the view and use handleMessage as
 * their callback.
 */
package com.caldatec.sixcourse.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.utils.image.ImageLoader;
import com.caldatec.sixcourse.views.GradientTextView;

import java.io.IOException;

public class GiftFrameLayout extends FrameLayout implements Handler.Callback {

    private Context mContext;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == STEP_GIFT_NUM) {
            if ((totalCount - showCount) <= 10) {
                showCount = showCount + 1;
            } else {
                showCount = totalCount;
            }
            giftAmountView.setText("x " + showCount);

            playCountAnimation();

            stopAnimation();
        }
        return true;
    }

    public interface GiftAnimationListener {
        void onGiftAnimationEnd(int index);
    }

    /**
     * Posted by scheduleHide to end the two-second wait.
     */
    private class FinishAnimationRunnable implements Runnable {
        @Override
        public void run() {
            finishAnimation();
        }
    }

    /**
     * Target the shown count steps toward; bindGift sets it and setGiftCount adds to it.
     */
    private int totalCount;

    private Runnable hideRunnable;

    private Runnable tickRunnable;

    private final static int STEP_GIFT_NUM = 0x3EA;
    private LayoutInflater mInflater;
    private View rootView;

    LinearLayout infoLayout;

    ImageView animGiftImage;

    GradientTextView giftAmountView;

    ImageView avatarImage;

    TextView userNameView;

    TextView giftNameView;

    /**
     * Carries STEP_GIFT_NUM messages and the hide runnable; being separate from tickHandler lets
     * stopTicker clear the ticker without cancelling a pending hide or step.
     */
    private Handler mHandler = new Handler(this);

    private Handler tickHandler = new Handler(this);

    private GiftInfo gift;

    private GiftAnimationListener animationListener;

    /**
     * Passed to the listener when the animation ends, so the caller can tell rows apart.
     */
    private int mIndex = 1;

    private boolean showing = false;

    /**
     * Count on screen; handleMessage raises it, showGift starts it at the combo count for free
     * gifts, and setCurrentShowStatus resets it to 1.
     */
    private int showCount = 1;

    public boolean isGiftEnabled() {
        return enabled;
    }

    public void setGiftEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * showGift sets this false when the row is put to use; only setGiftEnabled sets it back.
     */
    private boolean enabled = true;

    /**
     * When true, setGiftViewEndVisibility removes the row from layout at animation end instead of
     * only hiding it.
     */
    private boolean hideMode = false;

    /**
     * Saved by startEnterAnimation; when non-null, playCountAnimation asks it for the combo
     * animator instead of the default bounce.
     */
    private GiftAnimatorFactory animationCallback;

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are created only once inflation finishes, so the view fields stay null until
        // then.
        initRootView();
    }

    private void initRootView() {
        rootView = mInflater.inflate(R.layout.gift_animation_item, null);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.infoRl);
        animGiftImage = (ImageView) rootView.findViewById(R.id.iv_gift_img);
        giftAmountView = (GradientTextView) rootView.findViewById(R.id.tv_gift_amount);
        avatarImage = (ImageView) rootView.findViewById(R.id.riv_gift_my_avatar);
        userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);
        giftNameView = (TextView) rootView.findViewById(R.id.tv_gift_name);

        addView(rootView);
    }

    public ImageView getAnimGift() {
        return animGiftImage;
    }

    public void setHideMode(boolean hideMode) {
        this.hideMode = hideMode;
    }

    public void hideGiftViews() {
        animGiftImage.setVisibility(View.INVISIBLE);
        giftAmountView.setVisibility(View.INVISIBLE);
    }

    public void setGiftViewEndVisibility(boolean endAnimation) {
        if (hideMode && endAnimation) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    //绑定礼物数据
    public boolean bindGift(GiftInfo gift) {
        // Null input returns false and changes nothing. For free gifts the total includes the
        // combo, so 3 sent plus a combo of 5 gives 8, and showGift then starts the display at 5.
        if (gift == null) {
            return false;
        }


        this.gift = gift;
        if (this.gift.isFreeGift()) {
            totalCount = gift.getGiftCount() + this.gift.getComboCount();//计算总数量
        } else {
            totalCount = gift.getGiftCount();//计算总数量
        }

        // An empty or null sender name leaves the earlier text in place.
        if (!TextUtils.isEmpty(gift.getSendUserName())) {
            userNameView.setText(gift.getSendUserName());
        }
        if (!TextUtils.isEmpty("" + gift.getGiftId())) {
            giftNameView.setText("" + "送出 ");
        }

        return true;
    }

    public GiftInfo getGift() {
        return this.gift;
    }

    private void finishAnimation() {
        // Cancels the ticker and any pending hide before notifying, so no further step or finish
        // fires for this run.
        stopAnimation();
        if (animationListener != null) {
            animationListener.onGiftAnimationEnd(mIndex);
        }
    }

    private void stopAnimation() {
        stopTicker();
        if (hideRunnable != null) {
            mHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getIndex() {
        Log.i("GiftFrameLayout", "index : " + mIndex);
        return mIndex;
    }

    public void setGiftAnimationListener(GiftAnimationListener listener) {
        animationListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setCurrentShowStatus(boolean status) {
        showCount = 1;
        showing = status;
    }

    /**
     * Returns -10 when no gift has been bound.
     */
    public long getCurrentSendUserId() {
        if (gift != null) {
            return gift.getSendUserId();
        } else {
            return -10;
        }
    }

    public int getCurrentGiftId() {
        if (gift != null) {
            return gift.getGiftId();
        } else {
            return -10;
        }
    }

    //set send gift count
    public synchronized void setGiftCount(int count) {
        totalCount += count;
        gift.setGiftCount(totalCount);
    }

    //get send gift count
    public int getGiftCount() {
        return totalCount;
    }

    public synchronized void setSendGiftTime(long orderId) {
        gift.setOrderId(orderId);
    }

    public long getSendGiftTime() {
        return gift.getOrderId();
    }

    private void startTicker() {
        // Every 299 ms, asks for a step if the total has passed the shown count, then reposts
        // itself until stopTicker clears tickHandler, which the step's own stopAnimation does.
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (totalCount > showCount) {
                    mHandler.sendEmptyMessage(STEP_GIFT_NUM);
                }
                tickHandler.postDelayed(tickRunnable, 299);
            }
        };
        tickHandler.postDelayed(tickRunnable, 299);
    }

    public void stopTicker() {
        tickHandler.removeCallbacksAndMessages(null);
    }

    public void release() {
        // Both handlers are set to null after clearing; scheduleHide checks mHandler and does
        // nothing once it is null.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        animationListener = null;
        tickHandler.removeCallbacksAndMessages(null);
        tickHandler = null;
    }

    /**
     * Alpha is reset to 1 because the default exit animation leaves the row transparent; an empty
     * avatar URL falls back to the header_pic placeholder.
     */
    public void showGift() {//显示礼物

        setVisibility(View.VISIBLE);
        setAlpha(1.0f);
        showing = true;
        enabled = false;
        if (gift.getSendUserAvatar().equals("")) {
            ImageLoader.loadUrl("", avatarImage, null, new int[]{R.mipmap.header_pic});
        } else {
            ImageLoader.loadSourceCached(gift.getSendUserAvatar(), avatarImage);
        }

        if (gift.isFreeGift()) {
            showCount = gift.getComboCount();
        }

        giftAmountView.setText("x " + showCount);


        // A non-empty remark is loaded as the gift image.
        if (!gift.getRemark().equals("")) {
            ImageLoader.loadSourceCached(gift.getRemark(), animGiftImage);
        } else {
            Bitmap image = null;
            try {
                image = BitmapFactory.decodeStream(getContext().getAssets().open("" + gift.getRemark()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            animGiftImage.setImageBitmap(image);
        }
    }

    /**
     * Steps at once if counts remain; otherwise waits at least two seconds before finishing, while
     * the ticker can restart counting if the total grows in that window.
     */
    public void scheduleHide() {
        if (mHandler != null) {
            int totalShow = showCount;
            if (totalCount > totalShow) {
                mHandler.sendEmptyMessage(STEP_GIFT_NUM);
            } else {
                //至少等待2秒，才结束动画
                hideRunnable = new FinishAnimationRunnable();
                mHandler.postDelayed(hideRunnable, 2000);
                startTicker();
            }
        }
    }

    public AnimatorSet startEnterAnimation(GiftAnimatorFactory factory) {
        animationCallback = factory;
        // Default entry: the row slides in from one width to the left with overshoot, and only
        // after that does the gift image slide in, so the count appears last and starts the
        // count-and-hide cycle.
        if (factory == null) {
            hideGiftViews();

            ObjectAnimator slideIn = GiftAnimators.createTranslationX(infoLayout,
                    -getWidth(), 0, 500, new OvershootInterpolator());
            slideIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    //显示礼物
                    showGift();
                }
            });

            ObjectAnimator giftAnim = GiftAnimators.createTranslationX(animGiftImage,
                    -getWidth(), 0, 500, new DecelerateInterpolator());
            //动画监听
            giftAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {

                    animGiftImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    //数字动画
                    giftAmountView.setVisibility(View.VISIBLE);
                    playCountAnimation();
                }
            });

            return GiftAnimators.playInSequence(slideIn, giftAnim);
        } else {
            return factory.createEnterAnimator(this, rootView);
        }
    }

    public void playCountAnimation() {
        // Default bounce: the count text is shown when the bounce starts, and scheduleHide follows
        // its end, which keeps the step loop going.
        if (animationCallback == null) {//默认数字动画
            ObjectAnimator countAnim = GiftAnimators.createScaleBounce(giftAmountView);
            countAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    giftAmountView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    scheduleHide();
                }
            });
            countAnim.start();
        } else {
            // With a factory, its combo animator plays and scheduleHide is chained from its end.
            AnimatorSet comboAnim = animationCallback.createComboAnimator(this, rootView);
            comboAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scheduleHide();
                }
            });
            comboAnim.start();
        }

    }

    public AnimatorSet startExitAnimation(GiftAnimatorFactory factory) {
        // Default exit: the row rises 100 px and fades over 600 ms, then a zero-length animator
        // moves it back to its start position; that animator also ends at alpha 0, so the row
        // stays transparent until showGift sets alpha back to 1.
        if (factory == null) {

            //上升消失
            ObjectAnimator topSlideOut = GiftAnimators.createTranslateFade(this, 0, -100, 600, 0);
            topSlideOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The count stays hidden until an entry animation makes it visible again.
                    giftAmountView.setVisibility(View.INVISIBLE);
                }
            });
            //从底部出现
            ObjectAnimator bottomEnter = GiftAnimators.createTranslateFade(this, 100, 0, 0, 0);
            return GiftAnimators.playInSequence(topSlideOut, bottomEnter);
        } else {
            return factory.createLeaveAnimator(this, rootView);
        }
    }

}
