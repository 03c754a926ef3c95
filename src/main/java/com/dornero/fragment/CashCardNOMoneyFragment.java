/*
 * Lists coupons using the same shared-list, adapter and message-row scheme as the selectable
 * coupon screen, but it extends BaseCashCardFragment. Each row shows only the amount and the end
 * date. In state 1 a tap just shows a toast saying the coupon is already used; nothing is ever
 * returned to the caller.
 */
package com.dornero.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornero.R;
import com.dornero.activity.BaseCashCardFragment;
import com.dornero.beans.CashCard;

import java.util.ArrayList;
import java.util.List;

public class CashCardNOMoneyFragment extends BaseCashCardFragment {


    private View view;
    public RecyclerView recyclerView;
    public TextView cashDes;
    /**
     * Only 1 turns on the toast; any other value, including the default 0, leaves taps silent.
     */
    private int state;
    public CashCardNOMoneyFragment.MyAdapter adapter=new CashCardNOMoneyFragment.MyAdapter();

    public List<CashCard.DataBean.ContentBean> list=new ArrayList<>();


    /**
     * Refills the list object the adapter reads, then refreshes it; a null argument throws in
     * addAll.
     */
    public void setData(List<CashCard.DataBean.ContentBean> cashCard) {
        list.clear();
        list.addAll(cashCard);
        updateData();
    }

    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.frgment_cash_card, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.cash_rv);
        cashDes = (TextView) view.findViewById(R.id.cash_des);
        return view;
    }

    @Override
    public void initData() {
        // Relies on initView having assigned recyclerView first.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Implements the base class's updateData, so code holding a BaseCashCardFragment can refresh
     * this list.
     */
    @Override
    public void updateData() {
        adapter.notifyDataSetChanged();
    }
    public void setState(int state) {
        this.state=state;
    }
    class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
    class MyHolder extends RecyclerView.ViewHolder {

        private TextView cashMoney;
        private final TextView cash_create_date;
        private RelativeLayout rl_money;

        public MyHolder(View view) {

            super(view);
            cashMoney = (TextView) view.findViewById(R.id.cash_money);
            cash_create_date = (TextView) view.findViewById(R.id.cash_create_date);
            rl_money = (RelativeLayout) view.findViewById(R.id.rl_money);
        }

        /**
         * No colors, limit text or remark are set here, so those views keep what the
         * cash_card_item layout defines.
         */
        public void setData(final CashCard.DataBean.ContentBean contentBean) {

            cashMoney.setText(contentBean.getAmount()+"");
            cash_create_date.setText(contentBean.getEnd());
            rl_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(state==1){
                        Toast.makeText(getActivity(), "该押金券已使用", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Type 0 means the list is empty, so one message row replaces the coupon rows.
            if (viewType == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_message, parent, false);
                TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
                tv_message.setText("您还没有优惠券");
                holder=new EmptyHolder(view);
            }else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cash_card_item, parent, false);
                holder = new CashCardNOMoneyFragment.MyHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The message row has no coupon behind it, and list.get would fail on an empty list.
            if (getItemViewType(position)!=0){
                CashCardNOMoneyFragment.MyHolder myHolder = (CashCardNOMoneyFragment.MyHolder)holder;
                myHolder.setData(list.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return list.size()==0?0:1;
        }

        @Override
        public int getItemCount() {

            // An empty list reports one row so the message shows; 4 coupons give 4 rows.
            return list.size()==0||list==null?1:list.size();
        }
    }
}
