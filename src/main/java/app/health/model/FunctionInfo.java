/*
 * Records the feature codes a device reports, plus a display flag. It is filled through its two
 * setters and shows its state only through toString.
 */
package app.health.model;

import java.util.List;

public class FunctionInfo {
    /**
     * 手环支持的功能
     */
    private List<Integer> functionList;
    /**
     * 是否显示功能
     */
    private boolean displayFunction;

    public void setDisplayFunction(boolean displayFunction) {
        this.displayFunction = displayFunction;
    }

    /**
     * Stores the given list reference as is, including null, without copying it.
     */
    public void setFunctionList(List<Integer> functionList) {
        this.functionList = functionList;
    }

    @Override
    public String toString() {
        return "CRPFunctionInfo{" +
                "functionList=" + functionList +
                ", displayFunction=" + displayFunction +
                '}';
    }

}
