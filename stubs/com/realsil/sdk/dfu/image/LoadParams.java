// Stand-in for the unserved Realtek (com.realsil) SDK: what to load from a firmware file.
package com.realsil.sdk.dfu.image;

import android.content.Context;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

/**
 * The file path and suffix to load, the target it is for and which checks to run.
 */
public final class LoadParams {
    private final String filePath;
    private final String fileSuffix;

    private LoadParams(Builder builder) {
        this.filePath = builder.filePath;
        this.fileSuffix = builder.fileSuffix;
    }

    String getFilePath() {
        return filePath;
    }

    String getFileSuffix() {
        return fileSuffix;
    }

    /**
     * Builds the load parameters; the checks only tune the real loader's validation.
     */
    public static final class Builder {
        private String filePath;
        private String fileSuffix;

        public Builder with(Context context) {
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setFileSuffix(String fileSuffix) {
            this.fileSuffix = fileSuffix;
            return this;
        }

        public Builder setOtaDeviceInfo(OtaDeviceInfo otaDeviceInfo) {
            return this;
        }

        public Builder setIcCheckEnabled(boolean enabled) {
            return this;
        }

        public Builder setSectionSizeCheckEnabled(boolean enabled) {
            return this;
        }

        public Builder setVersionCheckEnabled(boolean enabled) {
            return this;
        }

        public LoadParams build() {
            return new LoadParams(this);
        }
    }
}
