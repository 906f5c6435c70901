/*
 * Deserialized batch reply made of groups of records; toRecords copies it field by field into
 * RecordGroup objects. It returns null, not an empty list, when code is non-zero or there are no
 * groups.
 */
package routes;

import java.util.ArrayList;
import java.util.List;

import app.health.model.RecordGroup;

public class BatchResponse {

    public static class BatchGroup {

        public static class BatchRecord {

            private Integer level;
            private Integer id;
            private String name;
            private String value;
            private Integer index;

            public Integer getLevel() {
                return level;
            }

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public Integer getIndex() {
                return index;
            }

        }

        private Integer id;
        private String name;
        private List<BatchRecord> records;

        public List<BatchRecord> getRecords() {
            return records;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * A code of 0 marks success; any other value makes toRecords return null.
     */
    private Integer code;
    private List<BatchGroup> items;


    public Integer getCode() {
        return code;
    }

    public List<BatchGroup> getItems() {
        return items;
    }

    public List<RecordGroup> toRecords() {
        // code must be present, because comparing the Integer with 0 unboxes it and a missing code
        // throws NullPointerException.
        if (getCode() != 0) {
            return null;
        }
        List<BatchGroup> groups = getItems();
        // Missing and empty groups both give null: {"code":0,"items":[]} returns null, the same as
        // a non-zero code.
        if (groups == null || groups.isEmpty()) {
            return null;
        }

        List<RecordGroup> result = new ArrayList<>();
        for (BatchGroup group : groups) {
            List<RecordGroup.RecordItem> records = new ArrayList<>();
            List<BatchGroup.BatchRecord> groupRecords = group.getRecords();
            // A group with null or empty records still becomes a RecordGroup with an empty item
            // list. For example, two groups where one has no records yield two RecordGroups.
            if (groupRecords != null && !groupRecords.isEmpty()) {
                for (BatchGroup.BatchRecord groupRecord : groupRecords) {
                    RecordGroup.RecordItem item = new RecordGroup.RecordItem();
                    item.setId(groupRecord.getId());
                    item.setLevel(groupRecord.getLevel());
                    item.setName(groupRecord.getName());
                    item.setValue(groupRecord.getValue());
                    item.setIndex(groupRecord.getIndex());
                    records.add(item);
                }
            }
            // Group order and record order follow the reply.
            result.add(new RecordGroup(group.getId(), group.getName(), records));
        }

        return result;
    }

}
