// Stand-in for the unserved Realtek (com.realsil) SDK: which file to load and in which order its
// images are sent.
package com.realsil.sdk.dfu.model;

/**
 * The file path and the image order (a list of image bit numbers) for a transfer.
 */
public final class BinParameters {
    /**
     * Every image bit number, in the library's default order.
     */
    public static final int[] SORT_REFERENCE_ALL = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    private final String filePath;
    private final boolean sortEnabled;
    private final int[] sortReference;

    private BinParameters(Builder builder) {
        this.filePath = builder.filePath;
        this.sortEnabled = builder.sortEnabled;
        this.sortReference = builder.sortReference;
    }

    /**
     * Builds the parameters; images are sent in file order unless sort is set.
     */
    public static final class Builder {
        private String filePath;
        private boolean sortEnabled;
        private int[] sortReference = SORT_REFERENCE_ALL;

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder sort(boolean enabled, int[] reference) {
            this.sortEnabled = enabled;
            this.sortReference = reference;
            return this;
        }

        public BinParameters build() {
            return new BinParameters(this);
        }
    }
}
