/*
 * Declares the operations a voice view offers its presenter: showing hints, queries, results,
 * errors, messages and volume, plus reset and hide, with the presenter, parent container and a
 * Handler retrievable from the view.
 */
package voice.presenter;

import android.os.Handler;
import android.view.ViewGroup;

public interface VoiceViewContract {
     void setMode(int mode);

     void showHint(String hint);

     void hide();

     void reset();

     void clear();

     void showResult(String result);

     void showError(String error);

     void showMessage(String msg, boolean isRobotVoice);

     void showTitle(String title);

     void setVolumeLevel(float level);

     void setPresenter(DidiVoiceViewPresenter presenter);

     ViewGroup getVoiceViewParent();

     DidiVoiceViewPresenter getPresenter();

     Handler getHandler();

     void showQuery(String query);

     void resetView();

     void showListening();
}
