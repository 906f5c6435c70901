package callback;

import java.util.List;
import app.health.model.RecordGroup;

/**
 * Watch-face groups of the store, or why they could not be had.
 */
public interface StoreListCallback {
    void onList(List<RecordGroup> groups);
    void onError(String error);
}
