/*
 * Builds comma-separated text commands such as "GET,13" or "RET,SET,14,1". Each is sent through
 * ExcdController's h method with a header "KCT_PEDOMETER kct_pedometer 0 0 <length> " and the
 * command's bytes, and every send passes true, false and 0 for the remaining arguments. The single
 * instance holds no state, so the public methods differ only in the command text they pass.
 */
package app.atk.ota;

public class PedometerCommands {

    public static PedometerCommands instance;

    public static PedometerCommands getInstance() {
        if (instance == null) {
            synchronized (PedometerCommands.class) {
                if (instance == null) {
                    instance = new PedometerCommands();
                }
            }
        }
        return instance;
    }

    private PedometerCommands() {
    }

    /**
     * The length in the header is the command's character count. For "GET,13" it is 6, giving the
     * header "KCT_PEDOMETER kct_pedometer 0 0 6 ".
     */
    private void sendCommand(String command) {
        int length = command.length();

        String op = "KCT_PEDOMETER kct_pedometer 0 0 " + length + " ";
        byte[] data = command.getBytes();

        ExcdController.getInstance().h(op, data, true, false, 0);
        new StringBuilder().append("send = ").append("KCT_PEDOMETER kct_pedometer 0 0 ").append(length).append(" ").append(command);
    }

    private void sendCommandWithParam(String commandPrefix, String param) {
        // No separator is inserted between prefix and param, so a command that needs one carries
        // it in the prefix. "SET,35," does, while "GET,18" and "RET,GET,18" are joined straight to
        // the date.
        String command = commandPrefix + param;
        int length = command.length();

        String op = "KCT_PEDOMETER kct_pedometer 0 0 " + length + " ";
        byte[] data = command.getBytes();

        ExcdController.getInstance().h(op, data, true, false, 0);
        new StringBuilder().append("send = ").append("KCT_PEDOMETER kct_pedometer 0 0 ").append(length).append(" ").append(command);
    }

    public void requestSleepDetails() {
        sendCommand("GET,13");
    }

    public void queryRecordByDate(String date) {
        sendCommandWithParam("GET,18", date);
    }

    public void queryStepGoal() {
        sendCommand("GET,17");
    }

    public void queryFirmwareVersion() {
        // Sends the same header sendCommand would build, with the length 5 written out to match
        // the five characters of "GET,0".
        ExcdController.getInstance().h("KCT_PEDOMETER kct_pedometer 0 0 5 ", "GET,0".getBytes(), true, false, 0);
    }

    /**
     * Each reply method sends "RET," followed by a request command text. For example, "RET,GET,52"
     * pairs with the "GET,52" that requestBloodOxygenDetails sends.
     */
    public void replyBloodOxygenHistory() {
        sendCommand("RET,GET,52");
    }

    public void replyBloodPressureHistory() {
        sendCommand("RET,GET,51");
    }

    public void replyHeartRateHistory() {
        sendCommand("RET,GET,14");
    }

    public void setAutoSleepOn() {
        sendCommand("RET,SET,14,1");
    }

    public void setAutoHeartOn() {
        sendCommand("RET,SET,43,1");
    }

    public void setAutoStepOn() {
        sendCommand("RET,SET,35,1");
    }

    public void replyStepHistory(String currentPackage, String totalPackage) {
        // The package numbers are joined with commas. For example, package "1" of "3" sends
        // "RET,GET,11,1,3".
        sendCommand("RET,GET,11," + currentPackage + "," + totalPackage);
    }

    public void replySleepHistory(String currentPackage, String totalPackage) {
        sendCommand("RET,GET,13," + currentPackage + "," + totalPackage);
    }

    public void replyRecordByDate(String date) {
        sendCommandWithParam("RET,GET,18", date);
    }

    public void setRemindOn() {
        sendCommand("SET,15,1");
    }

    public void setRemindOff() {
        sendCommand("SET,14,0");
    }

    public void setVibrateOff() {
        sendCommand("SET,16,0");
    }

    public void setVibrateOn() {
        sendCommand("SET,16,1");
    }

    public void setScreenOn() {
        sendCommand("SET,40,1");
    }

    public void setStepTrackingOn() {
        sendCommand("SET,14,1");
    }

    public void setPhoneMessage(String message) {
        sendCommandWithParam("SET,35,", message);
    }

    public void setSportSettings(int index, boolean isEnabled, int interval, int duration) {
        // The four values are joined with "|". Index 2, enabled, interval 30 and duration 60 send
        // "SET,10,2|1|30|60".
        String param = index + "|" + (isEnabled ? "1" : "0") + "|" + interval + "|" + duration;
        sendCommandWithParam("SET,10,", param);
    }

    public void requestBloodOxygenDetails() {
        sendCommand("GET,52");
    }

    public void requestBloodPressureDetails() {
        sendCommand("GET,51");
    }

    public void requestHeartRateDetails() {
        sendCommand("GET,14");
    }

    public void queryAlarmList() {
        sendCommand("GET,10");
    }

    public void requestStepDetails() {
        sendCommand("GET,11");
    }
}
