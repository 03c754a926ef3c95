/*
 * Supplies rows to a ListView-style widget, each showing an AddressBean's address and address
 * info. Rows can have a leading icon for the first two positions, and a divider view that is
 * hidden on the last row. The list given to the constructor is used directly, and views are
 * recycled through a tag-held ViewHolder.
 */
package com.dornero.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornero.R;
import com.dornero.beans.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

    /**
     * This initial list is replaced by the constructor's argument.
     */
    private List<AddressBean> data = new ArrayList<AddressBean>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * False unless setHasIcon(true) is called, in which case icons appear on the rows drawn
     * afterwards.
     */
    private boolean hasIcon;

    public AddressAdapter(Context context, ArrayList<AddressBean> data) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }
    public void setHasIcon(boolean hasIcon){
        this.hasIcon=hasIcon;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AddressBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new layout is inflated only when no recycled view is passed in. Its ViewHolder is
        // stored as the tag so reuse skips the lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.address_item_layout, null);

            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Position 0 gets the marker icon and position 1 the location icon. Any other position
        // gets an empty BitmapDrawable so a recycled view drops its old icon.
        if(hasIcon){
            if(position==0)
            holder.imvIcon.setImageDrawable(convertView.getContext().getResources().getDrawable(R.mipmap.icon_marker));
            else  if(position==1){
                holder.imvIcon.setImageDrawable(convertView.getContext().getResources().getDrawable(R.mipmap.icon_location));
            }else holder.imvIcon.setImageDrawable(new BitmapDrawable());
        }else{
            holder.imvIcon.setVisibility(View.GONE);
        }
        // With 5 rows only position 4 hides the divider. Other rows set it visible again because a
        // recycled view may arrive with it hidden.
        if(position>=getCount()-1){
            holder.v.setVisibility(View.GONE);
        }else holder.v.setVisibility(View.VISIBLE);
        initializeViews(getItem(position), holder);
        return convertView;
    }

    /**
     * Views in the layout
     */
    protected class ViewHolder {
        private ImageView imvIcon;
        private TextView tvName;
        private TextView tvAddress;
        private TextView addrItemPhone;
        private View v;

        public ViewHolder(View view) {
            imvIcon=(ImageView) view.findViewById(R.id.addr_item_icon);
            tvName = (TextView) view.findViewById(R.id.addr_item_name);
            tvAddress = (TextView) view.findViewById(R.id.addr_item_addr);
            addrItemPhone =(TextView) view.findViewById(R.id.addr_item_phone);
            v = view.findViewById(R.id.v);
        }
    }

    /**
     * Only the name and address views are filled. The address text goes in tvName and the address
     * info goes in tvAddress.
     */
    private void initializeViews(AddressBean object, ViewHolder holder) {
        holder.tvName.setText(object.getAddress());
        holder.tvAddress.setText(object.getAddressInfo());
    }
}
