/*
 * Holds one media file path with a selection flag, as a plain mutable bean with no checks.
 */
package app.model;

public class MediaItem {
    //文件路径
    private String path;
    //是否被选择
    private boolean selected;

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
