/*
 * Holds one set of loan figures as plain strings: interest, fees, term, amounts, repayment date,
 * and an envelope with its id. Each field has only a getter and a setter, with no parsing, checks
 * or links between fields. A value that was set comes back unchanged, and one never set reads as
 * null. Implementing Serializable lets the whole bean travel through Java serialization, and every
 * field is a String, so no field stands in the way of that.
 */
package com.valrevex.wallet.Pojo;

import java.io.Serializable;

public class MoneyBean implements Serializable {
    /**
     * Number-like values are kept as text, so any sum or comparison must parse them first and
     * handle null or malformed input.
     */
    private String  interest;
    private String  jkfy;
    private String  sjmoney;
    private String  counterfee;
    private String  auditfee;
    private String  loanterm;
    private String envelope;
    private String envelope_id;

    private String loanamount;


    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getJkfy() {
        return jkfy;
    }

    public void setJkfy(String jkfy) {
        this.jkfy = jkfy;
    }

    public String getSjmoney() {
        return sjmoney;
    }

    public void setSjmoney(String sjmoney) {
        this.sjmoney = sjmoney;
    }

    public String getCounterfee() {
        return counterfee;
    }

    public void setCounterfee(String counterfee) {
        this.counterfee = counterfee;
    }

    public String getAuditfee() {
        return auditfee;
    }

    public void setAuditfee(String auditfee) {
        this.auditfee = auditfee;
    }

    public String getLoanterm() {
        return loanterm;
    }

    public void setLoanterm(String loanterm) {
        this.loanterm = loanterm;
    }

    public String getLoanamount() {
        return loanamount;
    }

    public void setLoanamount(String loanamount) {
        this.loanamount = loanamount;
    }

    public String getEnvelope() {
        return envelope;
    }

    public void setEnvelope(String envelope) {
        this.envelope = envelope;
    }

    public String getEnvelope_id() {
        return envelope_id;
    }

    public void setEnvelope_id(String envelope_id) {
        this.envelope_id = envelope_id;
    }
    /**
     * Kept apart from loanamount: they are separate fields, and no method copies one into the
     * other.
     */
    private String loanmoney;  //借款金额
    private String repaymentdate;  //还款时间

    public String getLoanmoney() {
        return loanmoney;
    }

    public void setLoanmoney(String loanmoney) {
        this.loanmoney = loanmoney;
    }

    public String getRepaymentdate() {
        return repaymentdate;
    }

    public void setRepaymentdate(String repaymentdate) {
        this.repaymentdate = repaymentdate;
    }
}
