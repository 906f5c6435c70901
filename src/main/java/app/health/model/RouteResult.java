/*
 * An immutable page wrapper: total and the list are fixed at construction, and only the stops can
 * be read back. Each Stop has a fixed id, name and file, plus a preview that the class never
 * assigns.
 */
package app.health.model;

import java.util.List;

/**
 * A page of the watch face store: how many faces there are and the ones on this page.
 */
public class RouteResult {
    private Integer total;
    /**
     * Kept as given, not copied, so changes the caller makes to the list show through getStops.
     */
    private List<Stop> stops;

    public RouteResult(Integer total, List<Stop> stops) {
        this.total = total;
        this.stops = stops;
    }

    public List<Stop> getStops() {
        return stops;
    }

    /**
     * A watch face of a store page.
     */
    public static class Stop {
        private final Integer id;
        private final String name;
        private final String file;
        /**
         * preview has no setter and no constructor argument, so this class leaves it null.
         */
        private String preview;

        public Stop(Integer id, String name, String file) {
            this.id = id;
            this.name = name;
            this.file = file;
        }

        public Integer getId() {
            return id;
        }

        public String getPreview() {
            return preview;
        }

        public String getFile() {
            return file;
        }
    }
}
