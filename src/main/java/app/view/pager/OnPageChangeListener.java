/*
 * Declares the three callbacks for page scroll state, scroll progress and page selection.
 */
package app.view.pager;

public interface OnPageChangeListener {

    void onPageScrollStateChanged(int state);
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
}
