/*
 * Theme page view on HealthDataExtraView: banners, theme-home entries, and loaded or empty
 * signals.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.BannerBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;

import java.util.List;

public interface ThemeView extends HealthDataExtraView {

	void showThemeBanners(List<BannerBean> list);

	void showThemeHomes(List<ServerThemeHomeBean> list);

	void onThemeLoaded();

	void showThemeEmpty();
}
