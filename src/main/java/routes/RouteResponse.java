/*
 * Deserialized list of stops with a total. toResult maps each stop to a RouteResult.Stop with an
 * empty string in the third field, and returns null on a non-zero code or when there are no stops.
 */
package routes;

import java.util.ArrayList;
import java.util.List;

import app.health.model.RouteResult;

public class RouteResponse {

    public static class Stop {

        private Integer id;

        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    private Integer code;
    private Integer total;
    private List<Stop> items;

    public Integer getCode() {
        return code;
    }

    public List<Stop> getItems() {
        return items;
    }

    public Integer getTotal() {
        return total;
    }

    public RouteResult toResult() {
        // A missing code throws NullPointerException when it is unboxed for this comparison.
        if (getCode() != 0) {
            return null;
        }
        List<Stop> items = getItems();
        if (items == null || items.isEmpty()) {
            return null;
        }
        List<RouteResult.Stop> result = new ArrayList<>();
        for (Stop item : items) {
            result.add(new RouteResult.Stop(item.getId(), item.getName(), ""));
        }
        // total is copied from the reply, not counted from the stops, so it can differ from
        // result.size() or be null.
        return new RouteResult(getTotal(), result);
    }

}
