/*
 * Subclasses d_2 as one lazily created instance, constructed with the name "EXCDController" and
 * the value 9. It decodes received bytes into space-separated text and posts them on the default
 * EventBus as a "receive_mtk_data" EventMessage whose payload is the split String array, unless a
 * registered handler has claimed the command.
 */
package app.atk.ota;

import androidx.annotation.RequiresApi;

import com.mediatek.wearable.d_2;
import com.mediatek.wearable.r_2;

import java.util.HashSet;

import app.util.LogWriter;
import org.greenrobot.eventbus.EventBus;

public class ExcdController extends d_2 {

    private static ExcdController instance;

    private ExcdController() {
        super("EXCDController", 9);
    }

    public static ExcdController getInstance() {
        return instance != null ? instance : (instance = new ExcdController());
    }

    @Override
    public void e(int state) {
        super.e(state);
    }

    @RequiresApi(api = 19)
    @Override
    public void g(byte[] data) {
        super.g(data);
        // The bytes are decoded with the platform default charset, and the second space-separated
        // token is the key checked against each handler's filter set.
        String text = new String(data);
        String[] split = text.split(" ");

        // Skip commands that another controller of the same type has registered for
        for (d_2 handler : r_2.t().s()) {
            // Handlers whose b() is not 9, or whose d() set is null, empty or lacks the token, are
            // passed over. The first one that matches ends the method without logging or posting.
            if (handler.b() == 9) {
                HashSet<String> filters = handler.d();
                if (filters == null || filters.size() <= 0 || !filters.contains(split[1])) {
                    continue;
                }
                return;
            }
        }

        LogWriter.logClassMessage(this.getClass(), "EXCDController onReceive(), command :" + text);

        EventMessage event = new EventMessage("receive_mtk_data", split);
        EventBus.getDefault().post(event);
    }

    @Override
    public void h(String header, byte[] data, boolean needResponse, boolean showProgress, int priority) {
        // Exceptions from the superclass send are printed and swallowed, so callers such as
        // PedometerCommands get no failure signal.
        try {
            super.h(header, data, needResponse, showProgress, priority);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
