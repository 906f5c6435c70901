/*
 * Callbacks that show a list of introduction responses or one introduction, or report an empty or
 * error state.
 */
package app.contract;

import com.cylalia.lib_core.http.bean.HealthIntroduceInfo;
import com.cylalia.lib_core.http.bean.HealthIntroduceResponse;

import java.util.List;

import app.base.BaseView;

public interface HealthIntroduceView extends BaseView {
    void showIntroduceList(List<HealthIntroduceResponse> items);
    void showIntroduce(HealthIntroduceInfo info);
    void showIntroduceEmpty();
    void showIntroduceError();
}
