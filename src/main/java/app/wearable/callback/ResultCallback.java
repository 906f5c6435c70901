package app.wearable.callback;

import com.mediatek.wearable.f_2;

/**
 * describe :  回调
 */
public interface ResultCallback {
    /**
     * 返回结果
     *
     * @param listResponse 结果
     */
    void onResult(f_2 listResponse);
}
