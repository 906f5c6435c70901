/*
 * Adds callbacks to WatchFaceView3. Four take two ints, one takes an int, and one takes a
 * visibility flag. The rest are parameterless loading, empty, error and success signals.
 */
package app.contract;

public interface DataView extends WatchFaceView3 {
    /**
     * Both ints share the name presenter, so callers must rely on argument position.
     */
    void onRangeChanged(int presenter, int presenter2);
    void showDataLoading();
    void onValueChanged(int presenter, int presenter2);
    void onIndexSelected(int presenter);
    void setDataVisible(boolean presenter);
    void showDataEmpty();
    void onSizeChanged(int presenter, int presenter2);
    void showDataError();
    void hideDataLoading();
    void showDataSuccess();
    void onPositionChanged(int presenter, int presenter2);
}
