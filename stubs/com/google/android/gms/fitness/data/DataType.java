// Stand-in for the unserved Google Fit library (play-services-fitness): the data types the app asks
// write access for, each with its Fit name and the OAuth scope that covers it.
package com.google.android.gms.fitness.data;

/**
 * A Google Fit data type: its name and the fitness scope (without the read/write suffix) that
 * grants access to it.
 */
public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "activity");
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity");
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", "location");
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", "body");
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", "body");
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", "body");

    private final String name;
    private final String scopeGroup;

    private DataType(String name, String scopeGroup) {
        this.name = name;
        this.scopeGroup = scopeGroup;
    }

    public String getName() {
        return name;
    }

    /**
     * The OAuth scope for this type, for reading or for writing.
     */
    public String getScope(boolean write) {
        return "https://www.googleapis.com/auth/fitness." + scopeGroup + (write ? ".write" : ".read");
    }
}
