/*
 * Serializable pair of a path and a time; toString wraps both in single quotes, the number
 * included.
 */
package app.model;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {

    public String path;
    public long time;


    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
