/*
 * Serializable holder for one step of a loan progress display: its description, its step number
 * and whether it is the step currently reached, all set either through the full constructor or
 * through the setters after the empty one.
 */
package com.valrevex.wallet.loan;

import java.io.Serializable;

public class LoanProgressStep implements Serializable {
    private String desc;
    private boolean isCurrentProgress;
    private int stepNum;

    /**
     * Leaves desc null, the current-step flag false and stepNum 0 until the setters are called.
     */
    public LoanProgressStep() {

    }

    public LoanProgressStep(String desc, boolean isCurrentProgress, int stepNum) {
        this.desc = desc;
        this.isCurrentProgress = isCurrentProgress;
        this.stepNum = stepNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCurrentProgress() {
        return isCurrentProgress;
    }

    /**
     * Follows the bean naming for an "is" boolean, so this setter writes the isCurrentProgress
     * field.
     */
    public void setCurrentProgress(boolean currentProgress) {
        isCurrentProgress = currentProgress;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    @Override
    public String toString() {
        return "LoanProgressResp{" +
                "desc='" + desc + '\'' +
                ", isCurrentProgress=" + isCurrentProgress +
                ", stepNum=" + stepNum +
                '}';
    }
}
