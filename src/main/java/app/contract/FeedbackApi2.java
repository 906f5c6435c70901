/*
 * Extends HealthDataApi with four feedback calls that each answer through a Flowable of
 * BaseEntity, so an implementer must also supply every inherited member.
 */
package app.contract;

import com.cylalia.lib_core.bean.help.FeedBackItem;
import com.cylalia.lib_core.bean.help.FeedbackRecord;
import com.cylalia.lib_core.http.BaseEntity;
import com.cylalia.lib_core.http.bean.FeedBack;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

public interface FeedbackApi2 extends HealthDataApi {
    Flowable<BaseEntity<String>> uploadFeedbackImage(File file);

    Flowable<BaseEntity<List<FeedBackItem>>> fetchFeedbackItems(int type);

    /**
     * BaseEntity is raw here, so a submission gives callers no typed payload.
     */
    Flowable<BaseEntity> submitFeedback(FeedBack item);

    Flowable<BaseEntity<FeedbackRecord>> fetchFeedbackRecords();

}
