/*
 * Maps a face format to a Builder whose kind depends on the enum's ordinal, so reordering
 * WatchFaceType would change the kind sent. Example: the third constant gives KIND_CUSTOM_FACE +
 * 2.
 */
package builder;

import app.health.model.CustomizeWatchFaceInfo.WatchFaceType;
import upload.FileUpload;

/**
 * The custom watch-face upload for a face file's format: the upload kind is the custom-face kind
 * plus the format's place in WatchFaceType (default, Sifli, Jieli), so the watch knows the format.
 */
public class BuilderFactory {
    public static Builder create(WatchFaceType type) {
        return new Builder(FileUpload.KIND_CUSTOM_FACE + type.ordinal());
    }
}
