/*
 * Holds three daily targets: steps, calories and training time. They can be passed together to the
 * constructor, or set one by one after the no-argument constructor, which leaves all three at 0.
 */
package app.health.model;

public class DailyGoalsInfo {
    private int steps;
    /**
     * 卡路里
     */
    private int calories;
    /**
     * 训练时间
     */
    private int trainingTime;


    public DailyGoalsInfo(int steps, int calories, int trainingTime) {
        this.steps = steps;
        this.calories = calories;
        this.trainingTime = trainingTime;
    }

    public int getCalories() {
        return calories;
    }

    public int getSteps() {
        return steps;
    }

    public int getTrainingTime() {
        return trainingTime;
    }

    /**
     * Each setter stores the value exactly as given; zero or negative numbers are not rejected
     * here.
     */
    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTrainingTime(int trainingTime) {
        this.trainingTime = trainingTime;
    }

    @Override
    public String toString() {
        return "CRPDailyGoalsInfo{" +
                "steps=" + steps +
                ", calories=" + calories +
                ", trainingTime=" + trainingTime +
                '}';
    }

    public DailyGoalsInfo() {
    }

}
