/*
 * Holds one store group and its faces. The group is built whole by its constructor and read
 * through getters. Each RecordItem is filled field by field through setters and read back through
 * a smaller set of getters.
 */
package app.health.model;

import java.util.List;

/**
 * A group of watch faces of the store (id, name and its items).
 */
public class RecordGroup {
    private Integer id;
    private String name;
    private List<RecordItem> items;

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to that list show
     * through getItems.
     */
    public RecordGroup(Integer id, String name, List<RecordItem> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RecordItem> getItems() {
        return items;
    }

    /**
     * A watch face of a store group.
     */
    public static class RecordItem {
        /**
         * id, level and index are boxed Integers, so they can be null, and code that unboxes a
         * null id throws.
         */
        private Integer id;
        private Integer level;
        private String name;
        private String value;
        private Integer index;
        private String preview;
        /**
         * fileSize and installs have no setter and no constructor argument, so nothing in this
         * class changes them from 0.
         */
        private long fileSize;
        private int installs;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public String getPreview() {
            return preview;
        }

        public long getFileSize() {
            return fileSize;
        }

        public int getInstalls() {
            return installs;
        }
    }
}
