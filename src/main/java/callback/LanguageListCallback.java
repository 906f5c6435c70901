package callback;

/**
 * The language the watch shows and the languages it supports.
 */
public interface LanguageListCallback {
    void onLanguages(int current, int[] supported);
}
