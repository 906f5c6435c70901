// Stand-in for the unserved brinotor game SDK: the result of opening a game.
package com.brinotor.smlibrary.listener;

/**
 * Told whether a game page was opened.
 */
public interface IGameOpenListener {
    void openResult(boolean opened);
}
