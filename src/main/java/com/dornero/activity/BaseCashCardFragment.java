/*
 * Base for fragments that show a list of cash cards, each row with an amount and an end date.
 * initView inflates the layout and finds the list and description views. initData must follow it
 * to give the RecyclerView a vertical layout manager and the adapter. Subclasses fill the public
 * list and call updateData; the adapter reads that same field on every count and bind, so changes
 * appear after the refresh.
 */
package com.dornero.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.beans.CashCard;
import com.dornero.fragment.BaseActivityFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCashCardFragment extends BaseActivityFragment {
    private View view;
    public TextView cashDes;
    public RecyclerView recyclerView;
    /**
     * Created together with the fragment, so it already exists when initData attaches it.
     */
    public MyAdapter adapter = new MyAdapter();
    public List<CashCard.DataBean.ContentBean> list =new ArrayList<>();
    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.frgment_cash_card, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.cash_rv);
        cashDes= (TextView) view.findViewById(R.id.cash_des);

        return view;
    }
    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

    }
    public void updateData() {
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.cash_card_item, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder holder1 = (MyHolder) holder;
            // The cast holds because onCreateViewHolder only ever creates MyHolder, and positions
            // index straight into list.
            holder1.setData(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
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

        public void setData(CashCard.DataBean.ContentBean contentBean) {
            // Concatenating with an empty string turns the amount into text before display.
            cashMoney.setText(contentBean.getAmount() + "");
            // The row's date label shows the card's end value.
            cash_create_date.setText(contentBean.getEnd());
        }
    }
}
