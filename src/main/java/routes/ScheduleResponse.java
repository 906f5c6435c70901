/*
 * Deserialized list of legs with a total. toResult turns each leg into a RouteResult.Stop carrying
 * its id, name and label, the same shape RouteResponse builds. It returns null on a non-zero code
 * or when there are no legs.
 */
package routes;

import java.util.ArrayList;
import java.util.List;

import app.health.model.RouteResult;

public class ScheduleResponse {

    public static class Leg {

        private String label;
        private Integer id;
        private String name;

        public String getLabel() {
            return label;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    private Integer code;
    private Integer total;
    private List<Leg> items;

    public Integer getCode() {
        return code;
    }

    public List<Leg> getItems() {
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
        List<Leg> items = getItems();
        if (items == null || items.isEmpty()) {
            return null;
        }

        List<RouteResult.Stop> result = new ArrayList<>();
        for (Leg item : items) {
            // The leg's label fills the third field where RouteResponse passes an empty string,
            // and it may be null.
            result.add(new RouteResult.Stop(item.getId(), item.getName(), item.getLabel()));
        }
        // total comes from the reply as given, not from the number of legs.
        return new RouteResult(getTotal(), result);
    }

}
