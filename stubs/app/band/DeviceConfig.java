package app.band;

import app.protocol.settings.AutoMonitorPacket;
import app.protocol.settings.DoNotDisturbPacket;
import app.protocol.settings.DrinkReminderPacket;
import app.protocol.settings.MonitorSchedulePacket;
import app.protocol.settings.NightModePacket;
import app.protocol.settings.SedentaryReminderPacket;
import app.protocol.settings.ToggleFlagsPacket;

/**
 * Stand-in for the unserved wristband SDK of watch mode 4: the configuration that a connected
 * watch reports, one settings packet per feature, and the account it is bound to.
 */
public class DeviceConfig {
    private final SedentaryReminderPacket sedentaryReminder;
    private final DrinkReminderPacket drinkReminder;
    private final DoNotDisturbPacket doNotDisturb;
    private final NightModePacket nightMode;
    private final MonitorSchedulePacket monitorSchedule;
    private final AutoMonitorPacket autoMonitor;
    private final ToggleFlagsPacket toggleFlags;
    private final Account account;

    public DeviceConfig(SedentaryReminderPacket sedentaryReminder, DrinkReminderPacket drinkReminder,
                        DoNotDisturbPacket doNotDisturb, NightModePacket nightMode,
                        MonitorSchedulePacket monitorSchedule, AutoMonitorPacket autoMonitor,
                        ToggleFlagsPacket toggleFlags, Account account) {
        this.sedentaryReminder = sedentaryReminder;
        this.drinkReminder = drinkReminder;
        this.doNotDisturb = doNotDisturb;
        this.nightMode = nightMode;
        this.monitorSchedule = monitorSchedule;
        this.autoMonitor = autoMonitor;
        this.toggleFlags = toggleFlags;
        this.account = account;
    }

    public SedentaryReminderPacket getSedentaryReminder() {
        return sedentaryReminder;
    }

    public DrinkReminderPacket getDrinkReminder() {
        return drinkReminder;
    }

    public DoNotDisturbPacket getDoNotDisturb() {
        return doNotDisturb;
    }

    public NightModePacket getNightMode() {
        return nightMode;
    }

    public MonitorSchedulePacket getMonitorSchedule() {
        return monitorSchedule;
    }

    public AutoMonitorPacket getAutoMonitorPacket() {
        return autoMonitor;
    }

    public ToggleFlagsPacket getToggleFlags() {
        return toggleFlags;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * The account the watch is bound to.
     */
    public static class Account {
        private final boolean vip;

        public Account(boolean vip) {
            this.vip = vip;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
