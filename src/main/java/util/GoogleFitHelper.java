/*
 * Answers whether the last signed-in Google account already holds write access to six Fit data
 * types. A lazily created singleton keeps only the application context. On each call, isAuthorized
 * rebuilds the FitnessOptions and passes them, with that account, to GoogleSignIn.hasPermissions.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;

/**
 * Tells whether the signed-in Google account has granted the app write access to the Google Fit
 * data types the app syncs (steps, calories, distance, heart rate, height and weight).
 */
public class GoogleFitHelper {
    /**
     * The lint warning is suppressed because the field only ever holds an instance whose context
     * is the application context, which lives as long as the process. The field is volatile so
     * that the double-checked locking in getInstance publishes a fully constructed object to other
     * threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile GoogleFitHelper instance;
    private final Context context;

    private GoogleFitHelper(Context context) {
        // Reducing to the application context keeps the static instance from retaining the
        // activity or service that first asked for it.
        this.context = context.getApplicationContext();
    }

    public static GoogleFitHelper getInstance(Context context) {
        // Once the instance exists, the context passed on any later call is ignored.
        if (instance == null) {
            synchronized (GoogleFitHelper.class) {
                if (instance == null) {
                    instance = new GoogleFitHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * True only when an account is signed in and it holds every scope the Fit options imply.
     */
    public boolean isAuthorized() {
        // The options are rebuilt on every call. Adding a data type here widens what the account
        // must already have granted, so accounts that granted the old set will report false until
        // they grant again.
        FitnessOptions fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .build();
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions);
    }
}
