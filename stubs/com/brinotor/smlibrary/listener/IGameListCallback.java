// Stand-in for the unserved brinotor game SDK: the answer to a game list request.
package com.brinotor.smlibrary.listener;

import com.brinotor.smlibrary.entity.SMGameInfo;

import java.util.List;

/**
 * Gets the platform's game list, or the reason it could not be loaded.
 */
public interface IGameListCallback {
    void onSuccessFul(List<SMGameInfo> gameInfoList);

    void onError(String message);
}
