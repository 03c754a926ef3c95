/*
 * Lists coupons and, in selection mode, lets the user pick one to return to the calling activity.
 * The host passes coupons through setData, the deposit through setNeed and the mode through
 * setState. The adapter reads the shared list and shows one message row when it is empty. A tap
 * checks the coupon's minimum against the deposit before returning anything.
 */
package com.dornero.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornero.R;
import com.dornero.beans.CashCard;

import java.util.ArrayList;
import java.util.List;

public class CashCardHaveMoneyFragment extends BaseActivityFragment {

    private View view;
    public RecyclerView recyclerView;
    public TextView cashDes;
    /**
     * Only state 1 lets a qualifying tap return a coupon; the default 0 or any other value makes
     * such taps do nothing.
     */
    private int state;
    /**
     * The deposit compared with each coupon's limit. It stays 0 until setNeed is called, so until
     * then any coupon with a limit above 0 is refused.
     */
    private double need;
    public MyAdapter adapter = new MyAdapter();

    public void setNeed(double need) {
        this.need = need;
    }

    public List<CashCard.DataBean.ContentBean> list = new ArrayList<>();

    /**
     * Refills the same list object the adapter reads instead of replacing the reference, then
     * refreshes; a null argument throws in addAll.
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

    public void updateData() {
        adapter.notifyDataSetChanged();
    }

    public void setState(int state) {
        this.state = state;
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {

        EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    private class MyHolder extends RecyclerView.ViewHolder {

        private TextView cashMoney;
        private TextView cash_des;
        private TextView cash_create_date;
        private RelativeLayout rl_money;
        private TextView pleasetv;

        MyHolder(View view) {

            super(view);
            cashMoney = (TextView) view.findViewById(R.id.cash_money);
            cash_create_date = (TextView) view.findViewById(R.id.cash_create_date);
            rl_money = (RelativeLayout) view.findViewById(R.id.rl_money);
            cash_des = (TextView) view.findViewById(R.id.cash_des);
            pleasetv = (TextView) view.findViewById(R.id.please_tv);

        }

        public void setData(final CashCard.DataBean.ContentBean contentBean) {
            // Colors are set on every bind, so a recycled holder always shows black text.
            pleasetv.setTextColor(Color.BLACK);
            cash_des.setTextColor(Color.BLACK);
            cashMoney.setTextColor(Color.BLACK);
            cash_create_date.setTextColor(Color.BLACK);
            cashMoney.setText(contentBean.getAmount() + "");
            cash_create_date.setText(contentBean.getEnd());
            cash_des.setText("押金金额满" + contentBean.getLimitAmount() + "元可用");
            pleasetv.setText(contentBean.getRemark());
            rl_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit text is parsed on each tap. With need 150 and limit "200" the
                    // toast appears; with need 200 the check passes. Non-numeric text throws
                    // NumberFormatException.
                    if(need<Integer.parseInt(contentBean.getLimitAmount())){
                        Toast.makeText(getActivity(), "押金金额满" + contentBean.getLimitAmount() + "元才可使用该券", Toast.LENGTH_SHORT).show();
                    }else{
                        if (state == 1) {
                            // Sends result code 100 back on the activity's own starting intent,
                            // with extras id and amount, then closes the activity.
                            getActivity().setResult(100, getActivity().getIntent()
                                    .putExtra("id", contentBean.getId())
                                    .putExtra("amount", contentBean.getAmount()));
                            getActivity().finish();
                        }
                    }


                }
            });
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // Type 0 means the list is empty, so a single message row is built instead of a coupon
            // row.
            if (viewType == 0) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_message, parent, false);
                TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
                tv_message.setText("您还没有优惠券");
                holder = new EmptyHolder(view);
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.cash_card_item, parent, false);
                holder = new MyHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Skips the message row, which has no coupon behind it; list.get would fail on an
            // empty list.
            if (getItemViewType(position) != 0) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.setData(list.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether the list is empty, so all rows share one type.
            return list.size() == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {

            // An empty list still reports one row so the message shows; 3 coupons give 3 rows.
            return list.size() == 0 || list == null ? 1 : list.size();
        }
    }
}
