/*
 * Extends WatchFaceDownloadService with a banner lookup by screen key and a paged theme-home
 * listing by type, both as Flowable of BaseEntity lists.
 */
package app.contract;

import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.BannerBean;
import com.cylalia.lib_core.http.bean.ServerThemeHomeBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * ThemeApi 主题（表盘）需求统一入口（仅供模型使用）
 */
public interface ThemeApi extends WatchFaceDownloadService {

	Flowable<BaseEntity<List<BannerBean>>> getBanners(String screen);

	Flowable<BaseEntity<List<ServerThemeHomeBean>>> requestThemeHome(String type, int page, int pageSize);
}
