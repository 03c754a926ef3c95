/*
 * Shows the user's own items in a single-choice grid. Each cell is built in code and filled from
 * either a WareBean or a StuffBean, and a tap toggles the one checked position. The checked index
 * lives only in this adapter, so the page reads it back through getCheckedPosition. Because the
 * list is shared with the page, an index left past the end after removals is reported as -1.
 */
package com.dornero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dornero.R;
import com.dornero.beans.StuffBean;
import com.dornero.beans.WareBean;
import com.dornero.retrofit.Api;

import java.util.ArrayList;
import java.util.List;

/**
 * "我可以借给他"：列出自己发布的物品（WareBean 或旧版的 StuffBean），单选其中一件，
 * {@link #getCheckedPosition()} 为选中的位置（未选为 -1）
 */
public class ICanLendAdapter extends RefreshAdapter {

    /**
     * Index of the checked item, or -1 when none. It is not shifted when items are inserted or
     * removed.
     */
    private int checkedPosition = -1;

    public ICanLendAdapter(List data) {
        // 页面保留同一个列表并在其中增删，这里不复制
        super((ArrayList) data);
    }

    public int getCheckedPosition() {
        // Guards against a selection that now points past the end. For example, a check on index 4
        // after the list shrank to 3 items gives -1.
        return checkedPosition < data.size() ? checkedPosition : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        // Every data row uses the same code-built cell, so viewType is not consulted.
        return new WareViewHolder(parent.getContext());
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position) {
        WareViewHolder hold = (WareViewHolder) holder;
        // The list is raw, so elements are plain Objects and their type is tested below. An
        // element of neither type keeps the empty name and price and gets the default image.
        Object item = data.get(position);
        String name = "";
        String price = "";
        String image = null;
        if (item instanceof WareBean) {
            WareBean ware = (WareBean) item;
            name = ware.getName();
            // The price is the yuan sign followed by the raw getPrice value, with no formatting.
            price = "￥" + ware.getPrice();
            if (ware.getImages() != null && ware.getImages().size() > 0) {
                image = ware.getImages().get(0).getPreview();
            }
        } else if (item instanceof StuffBean) {
            StuffBean stuff = (StuffBean) item;
            name = stuff.getName();
            price = "￥" + stuff.getPrice();
            if (stuff.getImages() != null && stuff.getImages().size() > 0) {
                image = stuff.getImages().get(0).getPreview();
            }
        }
        hold.title.setText(name);
        hold.price.setText(price);
        if (image != null) {
            // Only the first image is used, and its preview path is prefixed with Api.ADDRESS
            // before loading.
            Glide.with(context).load(Api.ADDRESS + image).placeholder(R.mipmap.default_image).centerCrop().into(hold.pic);
        } else {
            hold.pic.setImageResource(R.mipmap.default_image);
        }
        // Set on every bind because holders are recycled and may still carry another row's checked
        // state.
        hold.check.setChecked(position == checkedPosition);
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = checkedPosition;
                // Tapping the checked item clears it, and tapping another moves the check there.
                // Example: with 2 checked, tapping 5 gives 5 and redraws rows 2 and 5; tapping 5
                // again gives -1.
                checkedPosition = position == checkedPosition ? -1 : position;
                // Redraws the previously checked row so its box clears; skipped when nothing was
                // checked.
                if (old >= 0) {
                    notifyItemChanged(old);
                }
                notifyItemChanged(position);
            }
        });
    }

    /**
     * 物品格子：方形图片（右上角为勾选框）、名称、价格
     */
    private static class WareViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final CheckBox check;
        final TextView title;
        final TextView price;

        WareViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(context, 6);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Square frame, so the picture's height follows the column width.
            FrameLayout picFrame = new SquareFrameLayout(context);
            pic = new ImageView(context);
            pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picFrame.addView(pic, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            check = new CheckBox(context);
            // The box only displays state. Disabling its clicks and focus lets taps reach the item
            // view's listener.
            check.setClickable(false);
            check.setFocusable(false);
            picFrame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            root.addView(picFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            title = new TextView(context);
            title.setSingleLine(true);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(0, dp(context, 6), 0, 0);
            root.addView(title);

            price = new TextView(context);
            price.setTextColor(Color.parseColor("#FF6A3C"));
            price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            root.addView(price);
        }
    }

    /**
     * Converts dp to whole pixels by truncating. For example, 6dp at density 2.0 gives 12.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * 高与宽相等的 FrameLayout
     */
    private static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures with the width spec in both dimensions, so the frame comes out square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
