/* Replacement for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: written from the app's calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a CommonNavigator (a View). It is told when its page becomes the selected one or
 * stops being it, and tells where its content stands, for indicators that follow the content.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** Left edge of the content, in the coordinates of the title's parent. */
    int getContentLeft();

    /** Right edge of the content, in the coordinates of the title's parent. */
    int getContentRight();
}
