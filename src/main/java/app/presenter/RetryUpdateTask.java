/*
 * Runnable that passes an AdapterUpdateTask's device type, subtype, mac and key back to
 * startMeasurementSync on that task's presenter.
 */
package app.presenter;

class RetryUpdateTask implements Runnable {

    final AdapterUpdateTask task;

    RetryUpdateTask(AdapterUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.presenter.startMeasurementSync(task.deviceType, task.subType,
                task.mac, task.key);
    }
}
