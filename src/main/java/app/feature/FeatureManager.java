/*
 * A single eagerly created instance holds the start-up configuration; until init runs,
 * getProductId returns 0.
 */
package app.feature;

import android.content.Context;

/**
 * Holds the application context and the product id that WatchBleManager.initialize gives it once
 * at start-up.
 */
public class FeatureManager {
    private static final FeatureManager INSTANCE = new FeatureManager();

    private Context context;
    private int productId;

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int productId) {
        // The application context is kept instead of the one passed in, so an Activity given here
        // is not kept alive by this singleton.
        this.context = context.getApplicationContext();
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }
}
