/*
 * Fixed integer layout ids for the classic refresh header and footer.
 */
package app.refresh.ids;

/**
 * Classics 头部/尾部布局 id
 */
public final class RefreshClassicsHeaderFooterIds {
    public static final int srl_classics_footer = 0x7f0c0225;
    public static final int srl_classics_header = 0x7f0c0226;
}
