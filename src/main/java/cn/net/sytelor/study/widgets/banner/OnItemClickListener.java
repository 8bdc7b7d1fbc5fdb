/*
 * Callback contract that reports a tapped item by its integer position.
 */
package cn.net.sytelor.study.widgets.banner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
