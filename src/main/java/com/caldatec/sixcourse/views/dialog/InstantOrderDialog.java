/*
 * Builds the order-confirmation dialog for one strategy, shown at 85% of screen width. The
 * constructor turns the string list into spinner items, inflates the layout, binds the views,
 * fills them from its arguments and wires the click handlers. It then subscribes to the
 * WEB_COW_INFO event to learn the entry point later. The cow-colour image toggles a selected state
 * that decides which confirm button shows, which strategy point is displayed and the seek bar
 * range. Confirming needs the agreement box ticked and reports the toggle, the chosen spinner text
 * and a colour code to the confirm listener.
 */
package com.caldatec.sixcourse.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.CowSpinnerBean;
import com.caldatec.sixcourse.bean.EventInfo;
import com.caldatec.sixcourse.net.SubscriptionManager;
import com.caldatec.sixcourse.ui.activitys.StudyWebActivity;
import com.caldatec.sixcourse.utils.LogUtils;
import com.caldatec.sixcourse.views.RoundCornerButton;
import com.caldatec.sixcourse.views.spinner.CowSpinnerPopup;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 立即投注dialog
 */
public class InstantOrderDialog implements View.OnClickListener {
    private Dialog mDialog;
    View contentView;
    private Activity activity;
    private TextView topText;
    private TextView numText;
    private TextView collectText;
    private AppCompatSeekBar seekBar;
    private ImageView cowColorImage;
    private CheckBox agreeCheckBox;
    private TextView tvTerms;
    private RoundCornerButton blueButton;
    private RoundCornerButton orangeButton;
    private TextView spinnerNumText;
    /**
     * Holds one bean per constructor spinner string. initSpinner and the popup keep exactly one of
     * them selected, starting with the first.
     */
    private List<CowSpinnerBean> spinnerItems = new ArrayList<>();
    private CowSpinnerPopup spinnerPopup;
    private CheckBox showCheckBox;
    private RelativeLayout spinnerNumLayout;
    private String strategyPoint;   // 策略点位
    private String defaultStrategyPoint;   // 默认策略点位
    private String entryPoint;  // 进场点位
    private String alias;
    private TextView strategyPointText;
    private TextView entryPointText;

    private OnOrderConfirmListener confirmListener;
    OnCloseListener closeListener;

    OnCollectListener collectListener;
    OnCollectCancelListener cancelCollectListener;
    /**
     * Holds only the initial toggle state. After construction, clicks and confirm read the live
     * state from cowColorImage.isSelected().
     */
    private boolean cowSelected;

    public InstantOrderDialog(Activity activity, int topLevel, String strategyNo, boolean hasCollected, boolean cowSelected, List<String> spinner,
                              SubscriptionManager subscriptionManager, String alias, final String strategyPoint, final String defaultStrategyPoint) {
        this.activity = activity;
        // Filled before bindViews runs, because initSpinner reads item 0; an empty list makes that
        // get(0) throw.
        for (String itemText : spinner) {
            CowSpinnerBean b = new CowSpinnerBean();
            b.setSelected(false);
            b.setSpinner(itemText);
            spinnerItems.add(b);
        }
        this.strategyPoint = strategyPoint;
        this.defaultStrategyPoint = defaultStrategyPoint;
        this.alias = alias;
        mDialog = new Dialog(activity, R.style.AlertDialogStyle);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_instant_order, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Dialog width is 85% of the display width in pixels (1080 gives 918), and height wraps
        // the content.
        contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The close icon cancels the dialog and then notifies closeListener. Unlike the other
        // listeners, this one is null-checked, so it may be left unset.
        contentView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                if(closeListener != null){
                    closeListener.onClose();
                }
            }
        });
        this.cowSelected = cowSelected;
        // Views must be bound before bindData and setListeners, because both dereference the
        // fields that bindViews assigns.
        bindViews(contentView);
        bindData(topLevel, strategyNo, hasCollected, cowSelected);
        setListeners();
        // The callback casts the event payload to Integer, so the event must carry an Integer. It
        // stores the value as the entry point, updates its label and re-derives the seek bar.
        subscriptionManager.subscribeEvent(EventInfo.WEB_COW_INFO, new Action1<Object>() {
            @Override
            public void call(Object o) {
                onEntryPointLoaded((Integer) o);
            }

            public void onEntryPointLoaded(Integer entryPoint) {
                // Converts the integer to text; for example, 110 becomes "110", which the later
                // parses read back as a number.
                InstantOrderDialog.this.entryPoint = entryPoint + "";
                entryPointText.setText("进场点位:" + InstantOrderDialog.this.entryPoint);

                LogUtils.error("TAG", "app-->" + InstantOrderDialog.this.entryPoint);
                // Inside this callback, strategyPoint and defaultStrategyPoint are the constructor
                // parameters, not the fields that bindData may have replaced with "-/-". A null or
                // "null" value therefore makes parsing throw, and the catch applies.
                try{
                    double strategyPointD = Double.parseDouble(strategyPoint);
                    double p1 = Double.parseDouble(InstantOrderDialog.this.entryPoint) - strategyPointD;
                    double p2 = Double.parseDouble(defaultStrategyPoint) - strategyPointD;
                    p1 = Math.abs(p1);
                    p2 = Math.abs(p2);
                    // Both distances are absolute. For example, strategy 100, default 130 and
                    // entry 110 give p1 = 10 and p2 = 30; since 30 < 110, the bar gets max 30 and
                    // progress 15.
                    if(p2 < Double.parseDouble(InstantOrderDialog.this.entryPoint)){
                        seekBar.setMax((int)p2);
                        seekBar.setProgress((int)p2/2);
                    }else{
                        // Example for this branch: strategy 100, default 250 and entry 120 give p1
                        // = 20 and p2 = 150. Since 150 is not below 120, the bar gets max 150 and
                        // progress 20.
                        seekBar.setMax((int)p2);
                        seekBar.setProgress((int)(p1 < 0 ? p2 /2 : p1));
                    }
                }catch(Exception e){
                    seekBar.setMax(100);
                    seekBar.setProgress(50);
                }
            }
        });
    }

    private void bindViews(View contentView) {
        topText = (TextView) contentView.findViewById(R.id.tv_top);
        numText = (TextView) contentView.findViewById(R.id.tv_num);
        collectText = (TextView) contentView.findViewById(R.id.tv_collect);
        seekBar = (AppCompatSeekBar) contentView.findViewById(R.id.seek);
        cowColorImage = (ImageView) contentView.findViewById(R.id.iv_cow_color);
        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.iv_select);
        tvTerms = (TextView) contentView.findViewById(R.id.tv_terms);
        blueButton = (RoundCornerButton) contentView.findViewById(R.id.btn_blue);
        orangeButton = (RoundCornerButton) contentView.findViewById(R.id.btn_oriange);
        spinnerNumText = (TextView) contentView.findViewById(R.id.tv_spinner_num);
        showCheckBox = (CheckBox) contentView.findViewById(R.id.cb_show);
        spinnerNumLayout = (RelativeLayout) contentView.findViewById(R.id.rl_spinner_num);
        strategyPointText = (TextView) contentView.findViewById(R.id.tv_strategy_point);
        entryPointText = (TextView) contentView.findViewById(R.id.tv_entry_point);

        // Runs last because it uses spinnerNumText, spinnerNumLayout and showCheckBox, which are
        // bound above.
        initSpinner();
    }

    /**
     * Fills the views from constructor arguments: the rank badge, the strategy number, the collect
     * state, the toggle state with its matching button, the two point labels and an initial seek
     * bar.
     */
    private void bindData(int topLevel, String strategyNo, boolean hasCollected, boolean cowSelected) {
        // A value of -1 hides the rank badge. Values 0, 1 and 2 show image badges with no text.
        // Any other value shows a one-based number on a framed background; for example, 4 shows
        // "5".
        if (topLevel == -1) {
            topText.setVisibility(View.GONE);
        } else {
            topText.setVisibility(View.VISIBLE);
            if (topLevel == 0) {
                topText.setText("");
                topText.setBackgroundResource(R.drawable.cow_icon_top1);
            } else if (topLevel == 1) {
                topText.setText("");
                topText.setBackgroundResource(R.drawable.cow_icon_top2);
            } else if (topLevel == 2) {
                topText.setText("");
                topText.setBackgroundResource(R.drawable.cow_icon_top3);
            } else {
                topText.setText((topLevel + 1) + "");
                topText.setBackgroundResource(R.drawable.button_deep_red_frame2);
            }
        }
        numText.setText("策略No." + strategyNo);

        // Only the collected case changes the icon and colour here. The uncollected look is
        // whatever the layout declares, while setUncollected sets it explicitly.
        if(hasCollected){
            Drawable iconToho = ContextCompat.getDrawable(activity, R.drawable.cow_icon_collect_click);
            iconToho.setBounds(0, 0, iconToho.getMinimumWidth(), iconToho.getMinimumHeight());
            collectText.setCompoundDrawables(iconToho, null, null, null);
            collectText.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        }
        // The collect click handler reads this selected flag to choose between collect and
        // cancel-collect.
        collectText.setSelected(hasCollected);
        cowColorImage.setSelected(cowSelected);
        // Exactly one confirm button is visible: orange when the cow image is selected, blue
        // otherwise. Both route to onClick.
        orangeButton.setVisibility(cowSelected ? View.VISIBLE : View.GONE);
        blueButton.setVisibility(!cowSelected ? View.VISIBLE : View.GONE);

        // A missing point, either null or the literal text "null", is displayed as "-/-". The
        // fields are overwritten, so later parsing of them throws and falls back to the default
        // seek bar.
        if(strategyPoint == null || "null".equals(strategyPoint)) strategyPoint = "-/-";
        if(defaultStrategyPoint == null || "null".equals(defaultStrategyPoint)) defaultStrategyPoint = "-/-";
        // entryPoint is set only by the WEB_COW_INFO callback, so during construction it is still
        // null here and becomes "-/-".
        if(entryPoint == null) entryPoint = "-/-";
        // 策略点位
        strategyPointText.setText("策略点位:" + (cowSelected ? strategyPoint : defaultStrategyPoint));
        // 进场点位
        entryPointText.setText("进场点位:" + entryPoint);

        // Because entryPoint is "-/-" at construction time, parsing throws and the catch gives max
        // 100 and progress 50. The branches below matter only if entryPoint already holds a
        // number.
        try{
            double strategyPointD = Double.parseDouble(strategyPoint);
            double p1 = Double.parseDouble(entryPoint) - strategyPointD;
            double p2 = Double.parseDouble(defaultStrategyPoint) - strategyPointD;
            p1 = Math.abs(p1);
            p2 = Math.abs(p2);
            // When the default distance is below the entry point, this path uses the fixed 100/50
            // range, whereas the event callback uses a range based on p2.
            if(p2 < Double.parseDouble(entryPoint)){
                seekBar.setMax(100);
                seekBar.setProgress(50);
            }else{
                seekBar.setMax((int)p2);
                seekBar.setProgress((int)(p1 < 0 ? p2 /2 : p1));
            }
        }catch(Exception e){
            seekBar.setMax(100);
            seekBar.setProgress(50);
        }
    }

    /**
     * Wires both confirm buttons to this class's onClick and attaches anonymous handlers for
     * collect, terms and the cow toggle. The collect listeners are called without a null check, so
     * they must be set before the label is clicked.
     */
    private void setListeners() {
        blueButton.setOnClickListener(this);
        orangeButton.setOnClickListener(this);

        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collectText.isSelected()){
                    cancelCollectListener.onCollectCancel();
                }else{
                    collectListener.onCollect();
                }
            }
        });

        // Opens the terms page in StudyWebActivity, passing the url and title as extras.
        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StudyWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://h5.app.example/h5app/agreement.html");
                bundle.putString("title", "阿凡牛协议");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        // Flips the cow image's selected state and updates everything that depends on it: which
        // confirm button shows, which strategy point is displayed, and the seek bar.
        cowColorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                orangeButton.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
                blueButton.setVisibility(!v.isSelected() ? View.VISIBLE : View.GONE);
                strategyPointText.setText("策略点位:" + (v.isSelected() ? InstantOrderDialog.this.strategyPoint : InstantOrderDialog.this.defaultStrategyPoint));
                // Before the entry point event arrives, entryPoint is "-/-" and this falls back to
                // the 100/50 default. Afterwards, the max is the strategy-to-default distance and
                // the progress is the strategy-to-entry distance, with no comparison against the
                // entry point.
                try{
                    double strategyPoint = Double.parseDouble(InstantOrderDialog.this.strategyPoint);
                    double p1 = Double.parseDouble(entryPoint) - strategyPoint;
                    double p2 = Double.parseDouble(defaultStrategyPoint) - strategyPoint;
                    p1 = Math.abs(p1);
                    p2 = Math.abs(p2);
                    seekBar.setMax((int)p2);
                    seekBar.setProgress((int)(p1 < 0 ? p2 /2 : p1));
                }catch(Exception e){
                    seekBar.setMax(100);
                    seekBar.setProgress(50);
                }
            }
        });
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog.dismiss();
        }
    }

    /**
     * Switches the collect label to the collected look. Setting it selected makes the next click
     * on it call the cancel-collect listener.
     */
    public void setCollected(){
        collectText.setSelected(true);
        Drawable iconToho = ContextCompat.getDrawable(activity, R.drawable.cow_icon_collect_click);
        iconToho.setBounds(0, 0, iconToho.getMinimumWidth(), iconToho.getMinimumHeight());
        collectText.setCompoundDrawables(iconToho, null, null, null);
        collectText.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    /**
     * Reverses setCollected: plain icon and the tab_text_9 colour. The next click calls the
     * collect listener.
     */
    public void setUncollected(){
        collectText.setSelected(false);
        Drawable iconToho = ContextCompat.getDrawable(activity, R.drawable.cow_icon_collect);
        iconToho.setBounds(0, 0, iconToho.getMinimumWidth(), iconToho.getMinimumHeight());
        collectText.setCompoundDrawables(iconToho, null, null, null);
        collectText.setTextColor(ContextCompat.getColor(activity, R.color.tab_text_9));
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Shows the first item as the default choice and builds a new popup on every tap of the
     * spinner row.
     */
    private void initSpinner() {
        spinnerNumText.setText(spinnerItems.get(0).getSpinner());
        spinnerItems.get(0).setSelected(true);
        spinnerNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each popup works over the shared spinnerItems list, so the selection flags carry
                // over between openings.
                spinnerPopup = new CowSpinnerPopup(activity, 168, spinnerItems, new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View itemView, Object data, int position) {
                        spinnerNumText.setText(spinnerItems.get(position).getSpinner());
                        // Clears every other item so that only the tapped position stays selected.
                        for (int i = 0 ; i < spinnerItems.size(); ++i) {
                            spinnerItems.get(i).setSelected(i == position);
                        }
                        spinnerPopup.hide();
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View itemView, Object data, int position) {
                        return false;
                    }
                });
                spinnerPopup.show(spinnerNumLayout);
                // showCheckBox mirrors whether the popup is open: it is ticked on show and
                // unticked by the dismiss listener.
                showCheckBox.setChecked(true);
                spinnerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showCheckBox.setChecked(false);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This confirm handler serves both buttons. Until the agreement box is ticked, it only
        // shows a toast.
        if(!agreeCheckBox.isChecked()){
            Toast.makeText(activity, "请阅读条款", Toast.LENGTH_SHORT).show();
            return;
        }
        String spinnerNum = spinnerNumText.getText().toString().trim();
        // Reports the toggle state, the trimmed spinner text, and "Y" when the cow image is
        // selected or "K" otherwise, then closes the dialog. confirmListener must have been set
        // first.
        confirmListener.onConfirm(cowColorImage.isSelected(), spinnerNum, cowColorImage.isSelected() ? "Y" : "K");
        dismiss();
    }

    public void setOnOrderConfirmListener(OnOrderConfirmListener onOrderConfirmListener){
        this.confirmListener = onOrderConfirmListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener){
        this.closeListener = onCloseListener;
    }

    public void setOnCollectListener(OnCollectListener onCollectListener){
        this.collectListener = onCollectListener;
    }

    public void setOnCollectCancelListener(OnCollectCancelListener onCollectCancelListener){
        this.cancelCollectListener = onCollectCancelListener;
    }


    public interface OnOrderConfirmListener {
        void onConfirm(boolean checked, String spinnerNum, String cowColor);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnCollectListener {
        void onCollect();
    }

    public interface OnCollectCancelListener {
        void onCollectCancel();
    }
}
