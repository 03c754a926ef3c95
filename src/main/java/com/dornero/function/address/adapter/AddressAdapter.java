/*
 * Binds AddressBean rows for the location picker and turns a tap into the picker's result. Row 0
 * gets the marker icon; the other rows set the icon INVISIBLE rather than GONE, so the icon's
 * space stays in the layout. A tap puts the row's AddressBean under the address extra, sets
 * RESULT_OK and finishes the Activity. The adapter must therefore be built with an Activity
 * context.
 */
package com.dornero.function.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.dornero.R;
import com.dornero.beans.AddressBean;

/**
 * 选择位置页面的地址列表：第一项为当前定位，其余为附近 / 搜索到的地点；点击一项把该地址作为结果返回
 */
public class AddressAdapter extends SimpleRecAdapter<AddressBean, AddressAdapter.ViewHolder> {

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.address_item_layout;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AddressBean item = data.get(position);
        holder.tvName.setText(item.getAddress());
        holder.tvAddress.setText(item.getAddressDetail());
        if (position == 0) {
            holder.imvIcon.setVisibility(View.VISIBLE);
            holder.imvIcon.setImageResource(R.mipmap.icon_marker);
        } else {
            holder.imvIcon.setVisibility(View.INVISIBLE);
        }
        // Hides the divider under the last row only. For example, with 3 items, positions 0 and 1
        // show it and position 2 gets GONE.
        holder.v.setVisibility(position >= getItemCount() - 1 ? View.GONE : View.VISIBLE);

        // A new listener is set on each bind, so a recycled row returns the item it now shows,
        // which is captured here as the final item.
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
        ImageView imvIcon;
        TextView tvName;
        TextView tvAddress;
        View v;

        public ViewHolder(View itemView) {
            super(itemView);
            imvIcon = (ImageView) itemView.findViewById(R.id.addr_item_icon);
            tvName = (TextView) itemView.findViewById(R.id.addr_item_name);
            tvAddress = (TextView) itemView.findViewById(R.id.addr_item_addr);
            v = itemView.findViewById(R.id.v);
        }
    }
}
