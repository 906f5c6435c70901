package app.repository;

import android.content.Context;

import app.contract.GpsView;

/**
 * Adds no members of its own; all behaviour comes from HealthRepository.
 */
public class ThemeRepository extends HealthRepository implements GpsView {
    public ThemeRepository(Context context) {
        super(context);
    }


}
