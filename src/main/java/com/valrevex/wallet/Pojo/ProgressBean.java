package com.valrevex.wallet.Pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A loan's progress: its term, amount and steps in order, each step done or not.
 */
public class ProgressBean implements Serializable {

    private String loanterm;
    private String loanamount;
    private List<LoanStep> steps;

    public String getLoanterm() {
        return loanterm;
    }

    public String getLoanamount() {
        return loanamount;
    }

    public List<LoanStep> getSteps() {
        return steps;
    }

    public static class LoanStep implements Serializable {
        private String desc;
        private boolean done;

        public String getDesc() {
            return desc;
        }

        public boolean isDone() {
            return done;
        }
    }
}
