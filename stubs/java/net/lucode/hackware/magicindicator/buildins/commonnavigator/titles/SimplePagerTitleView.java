/* Replacement for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: written from the app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title: centred, in the normal colour, and in the selected colour while its page is selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    private int mNormalColor;
    private int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public int getContentLeft() {
        return getLeft() + getWidth() / 2 - (int) (textWidth() / 2);
    }

    @Override
    public int getContentRight() {
        return getLeft() + getWidth() / 2 + (int) (textWidth() / 2);
    }

    private float textWidth() {
        return getPaint().measureText(getText().toString());
    }
}
