/*
 * View over BaseView that shows a playing list and banners, and signals playback start and stop.
 */
package app.contract;

import app.base.BaseView;

import com.cylalia.lib_core.bean.palying.BannerPalying;
import com.cylalia.lib_core.bean.palying.Palying;

import java.util.List;

public interface PlayingView extends BaseView {

	void showPlayingList(List<Palying> list);

	void showPlayingBanners(List<BannerPalying> data);

	void onPlayStart();

	void onPlayStop();
}
