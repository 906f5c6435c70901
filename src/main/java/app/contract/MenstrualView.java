/*
 * Extends HealthDataView2 with two callbacks taking a pair of strings, and one taking the
 * MensturalHistory2 type MenstrualApi saves.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.MensturalHistory2;

public interface MenstrualView extends HealthDataView2 {
    void onMenstrualSaved(String month, String weekGroup);
    void showMenstrualHistory(MensturalHistory2 record);
    void showMenstrualCalendar(String month, String weekGroup);
}
