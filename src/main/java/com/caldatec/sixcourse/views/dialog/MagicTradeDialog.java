/*
 * Adds a template picker row to the trade dialog. The constructor wraps each template string in a
 * CowSpinnerBean, shows the first one and opens a CowSpinnerPopup on tap. Picking an item updates
 * the shown text and moves the single selected flag. setConfirmListener reads that shown text at
 * confirm time and passes it along with the parent's values.
 */
package com.caldatec.sixcourse.views.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldatec.sixcourse.R;
import com.caldatec.sixcourse.base.adapter.recycler.OnItemClickListener;
import com.caldatec.sixcourse.bean.CowSpinnerBean;
import com.caldatec.sixcourse.views.spinner.CowSpinnerPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托下单dialog: TradeDialog with a row for the order template (策略模板), picked like the
 * hands; the confirm callback hands on the hands, the colour and the template.
 */
public class MagicTradeDialog extends TradeDialog {
    /**
     * Selection state for the popup; exactly one item is marked selected after construction and
     * after each pick.
     */
    private List<CowSpinnerBean> templateItems = new ArrayList<>();
    private TextView templateText;
    private CowSpinnerPopup templatePopup;

    /**
     * templateList must not be empty, because its first entry is read at once and an empty list
     * throws IndexOutOfBoundsException. A null yPrice or kPrice becomes the text "null" rather
     * than throwing.
     */
    public MagicTradeDialog(final Activity activity, int topLevel, String strategyNo, boolean hasCollected, boolean cowSelected, List<String> handList,
                            List<String> templateList, Integer yPrice, Integer kPrice) {
        // The parent gets no template name, and the prices go in as decimal text, so 3500 becomes
        // "3500".
        super(activity, topLevel, strategyNo, hasCollected, cowSelected, handList, templateList, null, yPrice + "", kPrice + "");
        for (String itemText : templateList) {
            CowSpinnerBean b = new CowSpinnerBean();
            b.setSpinner(itemText);
            templateItems.add(b);
        }
        // The first template starts shown and selected, as the first hand does.
        templateItems.get(0).setSelected(true);
        // contentView is the parent's inflated layout; the template row is looked up there and
        // made visible here.
        templateText = (TextView) contentView.findViewById(R.id.tv_spinner_template);
        templateText.setText(templateList.get(0));
        final View templateLayout = contentView.findViewById(R.id.ll_spinner_template);
        templateLayout.setVisibility(View.VISIBLE);
        templateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, so it always reflects the current selected
                // flags; the field keeps the latest one so that the item callback can hide it.
                templatePopup = new CowSpinnerPopup(activity, 168, templateItems, new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View itemView, Object data, int position) {
                        templateText.setText(templateItems.get(position).getSpinner());
                        // Clears every other flag, so only the tapped item stays selected.
                        for (int i = 0; i < templateItems.size(); ++i) {
                            templateItems.get(i).setSelected(i == position);
                        }
                        templatePopup.hide();
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View itemView, Object data, int position) {
                        return false;
                    }
                });
                templatePopup.show(templateLayout);
            }
        });
    }

    public void setConfirmListener(final TradeConfirmListener confirmListener) {
        setOnOrderConfirmListener(new OnOrderConfirmListener() {
            @Override
            public void onConfirm(boolean checked, String spinnerNum, String cowColor) {
                // The template is read from the label, not from the beans, so it is the last
                // picked template, or the first one if none was picked.
                confirmListener.onConfirm(checked, spinnerNum, cowColor, templateText.getText().toString());
            }
        });
    }

    public void setCancelCollectListener(CancelCollectListener cancelCollectListener) {
        // Delegates to the parent's setCollectCancelListener under a different name.
        setCollectCancelListener(cancelCollectListener);
    }

    /**
     * checked and cowColor as in OnOrderConfirmListener; template is the shown template's text.
     */
    public interface TradeConfirmListener {
        void onConfirm(boolean checked, String spinnerNum, String cowColor, String template);
    }
}
