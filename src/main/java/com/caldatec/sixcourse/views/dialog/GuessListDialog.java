/*
 * Lets the user place an up/down bet on one stock by entering a multiplier. The arguments supply
 * the stock (under "data"), the available balance ("amount") and a base stake ("baseNumber"). The
 * possible payout per unit of multiplier is twice the base. A TextWatcher recomputes multiplier ×
 * that payout on each edit and shows it in tvNiubi. Each bet button needs a positive multiplier
 * and a checked terms box before calling the listener with 0 (up) or 1 (down) and the multiplier;
 * the bindings are set up in onCreateView and released in onDestroyView.
 */
package com.caldatec.sixcourse.views.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.bean.GuessListBean;
import com.caldatec.sixcourse.utils.StringUtils;
import com.caldatec.sixcourse.views.BaseDialogFragment;

import java.math.BigDecimal;

public class GuessListDialog extends BaseDialogFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_cancle)
    ImageView ivCancle;
    @BindView(R.id.et_num)
    EditText etNum; //竞猜倍率
    @BindView(R.id.tv_group_nb)
    TextView tvGroupNb; //倍率单位
    @BindView(R.id.tv_niubi_balance)
    TextView tvNiubiBalance; //可用牛币
    @BindView(R.id.tv_niubi)
    TextView tvNiubi; //可得收益
    @BindView(R.id.btn_up)
    TextView btnUp;
    @BindView(R.id.btn_down)
    TextView btnDown;
    @BindView(R.id.iv_select)
    CheckBox ivSelect;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private BigDecimal baseAmount;
    /**
     * Twice baseNumber, set in populateViews and read by the TextWatcher on every edit of etNum.
     */
    private BigDecimal payoutUnit;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setWindowGravity(Gravity.CENTER);
        View view = inflater.inflate(R.layout.guess_list_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Places the cursor after the first character of etNum's initial text from the layout.
        etNum.setSelection(1);
        populateViews();

        return view;
    }

    private void populateViews() {

        Bundle bundle = getArguments();
        if (null != bundle) {
            GuessListBean.DataBeanX.DataBean groupName = (GuessListBean.DataBeanX.DataBean) bundle.getSerializable("data");
            // Bundle.getLong returns 0 when the key is missing, so a missing balance or base shows
            // as 0 rather than failing.
            Long amount = bundle.getLong("amount");
            Long aLong = bundle.getLong("baseNumber");
            tvNiubiBalance.setText(StringUtils.formatAmount("" + amount));
            String stockName = groupName.getStockName();
            title.setText(stockName + " " + groupName.getStockCode());
            baseAmount = new BigDecimal(aLong).setScale(2, BigDecimal.ROUND_HALF_UP);
            // For example, a baseNumber of 50 gives a payoutUnit of 100, and tvNiubi first shows
            // 100.0 from doubleValue.
            payoutUnit = new BigDecimal(aLong).multiply(new BigDecimal(2));
            tvGroupNb.setText("x" + aLong + "牛币");
            tvNiubi.setText("" + (payoutUnit.doubleValue()));

            etNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

                }

                @Override
                public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                    // When the field is cleared nothing is recomputed, so tvNiubi keeps its last
                    // value.
                    if (p0.length() > 0) {
                        BigDecimal baseC = new BigDecimal(p0.toString());
                        BigDecimal multiply = baseC.multiply(payoutUnit);
                        // For example, an entry of 3 with a payoutUnit of 100 gives 300.00;
                        // toPlainString keeps large results out of exponent notation.
                        tvNiubi.setText(multiply.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    }
                }

                @Override
                public void afterTextChanged(Editable p0) {

                }
            });

        }
        // The button listeners are attached outside the bundle check, so they are wired even when
        // the dialog has no arguments.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first so that parseInt never receives an empty string; a
                // multiplier of 0 or less gets the prompt to enter one.
                if (!TextUtils.isEmpty(etNum.getText().toString()) && Integer.parseInt(etNum.getText().toString()) > 0) {
                    if (!ivSelect.isChecked()) {
                        Toast.makeText(getActivity(), "请勾选阅读并同意《用户预判协议》", Toast.LENGTH_SHORT).show();
                    }else {
                        // 0 means up and the down button sends 1; the third argument is the parsed
                        // multiplier.
                        listener.onBetPlaced(v, 0, Integer.parseInt(etNum.getText().toString()));
                    }

                } else {
                    Toast.makeText(getActivity(),"请输入竞猜倍率",Toast.LENGTH_SHORT).show();
                }


            }
        });

        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(etNum.getText().toString()) && Integer.parseInt(etNum.getText().toString()) > 0) {
                    if (!ivSelect.isChecked()) {
                        Toast.makeText(getActivity(), "请勾选阅读并同意《用户预判协议》", Toast.LENGTH_SHORT).show();
                    }else {
                        listener.onBetPlaced(v, 1, Integer.parseInt(etNum.getText().toString()));
                    }

                } else {
                    Toast.makeText(getActivity(),"请输入竞猜倍率",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The close icon is wired here, not through the binding class, because this dialog binds
        // no click methods.
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Non-cancelable, so back presses and outside touches do not close the dialog; width fills
        // the screen once the window exists.
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private OnBetPlacedListener listener;

    public void setListener(OnBetPlacedListener listener) {
        this.listener = listener;
    }

    /**
     * upDown is 0 for up and 1 for down, and rate is the positive multiplier entered in etNum.
     */
    public interface OnBetPlacedListener {
        void onBetPlaced(View view, int upDown, int rate);
    }


}
