/*
 * Shows AddressBean entries in a RecyclerView, one row per bean. Binding fills a row's text from
 * the bean and shows the default badge only for default entries. The edit and delete icons pass
 * the bean to the adapter's item-click listener, tagged FUNC_UPDATE or FUNC_DELETE. Tapping
 * anywhere else on the row returns the bean as the activity result and closes the screen.
 */
package com.dornero.function.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.dornero.R;
import com.dornero.beans.AddressBean;

public class AddressManagerAdapter extends SimpleRecAdapter<AddressBean, AddressManagerAdapter.ViewHolder> {

    /**
     * Tag sent with the edit icon's click; FUNC_DELETE marks the delete icon, so the listener
     * tells the two actions apart by this value.
     */
    public static final int FUNC_UPDATE = 1;

    public static final int FUNC_DELETE = 2;

    public AddressManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.address_manager_item_layout;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // item and holder are final so the click listeners below can capture them; each listener
        // keeps the bean bound at this moment.
        final AddressBean item = data.get(position);
        holder.mAddressItemAddress.setText(item.getAddress());
        holder.mAddressItemAddressDetail.setText(item.getAddressDetail());
        holder.mAddressItemMobile.setText(item.getMobile());
        holder.mAddressItemName.setText(item.getName());
        // Only the exact string "1" shows the badge. Any other value, such as "0", hides it with
        // GONE, so it takes no space.
        holder.mAddressItemDefaultAddress.setVisibility(item.getIsDefault().equals("1") ? View.VISIBLE : View.GONE);

        holder.mAddressItemFuncEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecItemClick().onItemClick(0, item, FUNC_UPDATE, holder);
            }
        });

        holder.mAddressItemFuncDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecItemClick().onItemClick(0, item, FUNC_DELETE, holder);
            }
        });


        // The cast requires the adapter's context to be an Activity. The bean goes back under the
        // extra key "address" with RESULT_OK before the activity finishes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("address", item);
                ((Activity) context).setResult(Activity.RESULT_OK, intent);
                ((Activity) context).finish();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.address_item_name)
        TextView mAddressItemName;
        @BindView(R.id.address_item_mobile)
        TextView mAddressItemMobile;
        @BindView(R.id.address_item_default_address)
        TextView mAddressItemDefaultAddress;
        @BindView(R.id.address_item_address)
        TextView mAddressItemAddress;
        @BindView(R.id.address_item_address_detail)
        TextView mAddressItemAddressDetail;
        @BindView(R.id.address_item_func_edit)
        ImageView mAddressItemFuncEdit;
        @BindView(R.id.address_item_func_delete)
        ImageView mAddressItemFuncDelete;

        public ViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
        }
    }
}
