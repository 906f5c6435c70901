/*
 * Plain bean for a video's details; name, tag and note start empty, while title and description
 * stay null until set.
 */
package app.model;

public class VideoDetails {

    //名称
    private String name = "";
    private String title;
    //标签
    private String tag = "";
    //描述
    private String description;
    //备注
    private String note = "";
    //时长
    private long duration = 0;

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The path is stored as the title, so getTitle returns whatever was passed here.
     */
    public void setPath(String path) {
        this.title = path;
    }
}
