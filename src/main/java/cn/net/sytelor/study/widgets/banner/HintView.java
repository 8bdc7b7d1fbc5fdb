package cn.net.sytelor.study.widgets.banner;

/**
 * 提示view的接口,Banner中间的小圆点
 * setCurrent 选中某一项
 * initView 初始化小圆点个数
 */

public interface HintView {

    /**
     * The index passed here selects which dot is highlighted.
     */
    void setCurrent(int current);

    /**
     * Builds length dots, and setCurrent then selects one of them by index.
     */
    void initView(int length, int gravity);
}
