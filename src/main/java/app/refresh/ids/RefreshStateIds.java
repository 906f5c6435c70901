/*
 * Fixed integer ids for the text shown in each refresh state. Most states have a header value and
 * a footer value side by side under one comment naming the state.
 */
package app.refresh.ids;

/**
 * 刷新状态 id
 */
public final class RefreshStateIds {
    /**
     * 加载失败
     */
    public static final int srl_header_failed = 0x7f11055f;
    /**
     * Each footer constant follows its header counterpart, and both share the state comment above
     * them.
     */
    public static final int srl_footer_failed = 0x7f110558;
    /**
     * 刷新完成
     */
    public static final int srl_header_finish = 0x7f110560;
    public static final int srl_footer_finish = 0x7f110559;
    /**
     * 刷新中
     */
    public static final int srl_header_loading = 0x7f110561;
    public static final int srl_footer_loading = 0x7f11055a;
    /**
     * 下拉 准备刷新
     */
    public static final int srl_header_pulling = 0x7f110562;
    public static final int srl_footer_pulling = 0x7f11055c;
    /**
     * 已经全部加载完成
     */
    public static final int srl_footer_nothing = 0x7f11055b;
    /**
     * 正在刷新
     */
    public static final int srl_header_refreshing = 0x7f110563;
    public static final int srl_footer_refreshing = 0x7f11055d;
    /**
     * 释放 准备刷新
     */
    public static final int srl_header_release = 0x7f110564;
    public static final int srl_footer_release = 0x7f11055e;
    /**
     * 刷新到二楼
     */
    public static final int srl_header_secondary = 0x7f110565;
    /**
     * Header-only, like the secondary value above; footer_nothing is the only state that exists
     * for the footer alone.
     */
    public static final int srl_header_update = 0x7f110566;
}
