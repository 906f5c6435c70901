/*
 * A read-only list of ids with only a getter; the class itself never sets it, so it stays null
 * unless filled from outside.
 */
package app.health.model;

import java.util.List;

/**
 * The watch face ids that a Jieli-based watch supports.
 */
public class JieliSupportInfo {
    private List<Integer> supportedIds;

    public List<Integer> getSupportedIds() {
        return supportedIds;
    }
}
