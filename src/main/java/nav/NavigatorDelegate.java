/*
 * Subclasses DefaultNavigator and overrides three routes, so that each starts an app-module
 * activity through the given context; every other route is inherited unchanged.
 */
package nav;

import android.content.Context;
import android.content.Intent;

import app.atk.ota.DefaultNavigator;

import com.talneno.smart.mvp.view.activity.LoginActivity;
import com.talneno.smart.mvp.view.activity.MainActivity;
import com.talneno.smart.mvp.view.activity.SportHistoryActivity2;

/**
 * The app module's navigator: the app ships its own login, main and sport history screens, so
 * these routes open them in place of the core's; every other route stays as DefaultNavigator has
 * it. com.talneno.smart.MyApp hands it to SingletonNavigator.
 */
public class NavigatorDelegate extends DefaultNavigator {

    @Override
    public void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK wipes the existing task, so Back from login cannot return to
        // screens that were open before; NEW_TASK also lets a non-activity context start the
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public void openSportHistory(Context context, int type) {
        Intent intent = new Intent(context, SportHistoryActivity2.class);
        // The sport type reaches SportHistoryActivity2 under the "type" extra key; renaming the
        // key on either side breaks the hand-off.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
