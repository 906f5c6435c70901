// Stand-in for the unserved Realtek (com.realsil) SDK: loads a firmware file. The stand-in treats
// the whole file as one application image.
package com.realsil.sdk.dfu.image;

import com.realsil.sdk.dfu.exception.LoadFileException;
import com.realsil.sdk.dfu.model.BinInfo;
import com.realsil.sdk.dfu.model.FileTypeInfo;

import java.io.File;
import java.util.Collections;

/**
 * Checks the file named by the parameters and describes its images.
 */
public final class FirmwareLoaderX {
    private FirmwareLoaderX() {
    }

    /**
     * The file must exist, be readable, not be empty and, when a suffix is given, end with it.
     */
    public static BinInfo loadImageBinInfo(LoadParams params) throws LoadFileException {
        String path = params.getFilePath();
        if (path == null) {
            throw new LoadFileException("no file path");
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            throw new LoadFileException("file not found: " + path);
        }
        if (file.length() == 0) {
            throw new LoadFileException("file is empty: " + path);
        }
        String suffix = params.getFileSuffix();
        if (suffix != null && !path.toLowerCase().endsWith("." + suffix.toLowerCase())) {
            throw new LoadFileException("not a ." + suffix + " file: " + path);
        }
        return new BinInfo(path, file.length(), Collections.singletonList(new FileTypeInfo(0, "App Image")));
    }
}
