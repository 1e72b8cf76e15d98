/*
 * Shows a list of bank names as rows with a radio icon and keeps at most one name selected.
 * Tapping a row's icon toggles that name in selectedBank and redraws every row, so
 * onBindViewHolder marks only the matching row as selected. It then reports the position to the
 * optional listener, and getSelectedChannel returns the current choice.
 */
package com.obsatix.qtwl.mvp.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.view.adapter.base.BaseRecycleAdapter;
import com.obsatix.qtwl.mvp.view.tool.OnRecycleItemClickListener;

import java.util.List;

public class BankListAdapter extends BaseRecycleAdapter<BankListAdapter.BankHolder,String> {

    private OnRecycleItemClickListener clickListener;
    /**
     * Holds the selected name itself, not a position; it starts null and becomes an empty string
     * on deselect, so matching is by string equality and duplicate names would all show as
     * selected.
     */
    private String selectedBank;

    public String getSelectedChannel() {
        return selectedBank;
    }

    public BankListAdapter(Context ctx, List<String> datas) {
        super(ctx, datas);
    }

    @Override
    protected BankHolder getViewHolder(View view , int viewType) {
        final BankHolder bankHolder = new BankHolder(view);
        // Set once per holder, the listener reads the position at click time, so it stays correct
        // after the holder is recycled. Example: tapping the selected name clears it; tapping
        // another name replaces it.
        bankHolder.ivRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankName = getItem(bankHolder.getLayoutPosition());
                if(bankName.equals(selectedBank)) {
                    selectedBank = "";
                } else {
                    selectedBank = bankName;
                }
                notifyDataSetChanged();
                if(clickListener!=null) {
                    clickListener.onItemClick(bankHolder.getLayoutPosition());
                }
            }
        });
        return bankHolder;
    }

    @Override
    public void onBindViewHolder(BankHolder viewHolder, int position) {
        String bankData = getItem(position);
        if(bankData.equals(selectedBank)) {
            viewHolder.ivRadio.setSelected(true);
        } else {
            viewHolder.ivRadio.setSelected(false);
        }
        viewHolder.tvBankName.setText(bankData);
    }

    public void setClickListener(OnRecycleItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.layout_item_bank_list;
    }

    class BankHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_radio)
        ImageView ivRadio;
        @BindView(R.id.tv_bank_name)
        TextView tvBankName;

        public BankHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
