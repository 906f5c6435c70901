/*
 * Receives StepsCategoryInfo; requestFlag installs it as the handler's sleep listener.
 */
package app.listener;

import app.health.model.StepsCategoryInfo;

public interface FlagListener {

    void onFlag(StepsCategoryInfo info);
}
