package com.seldato.task.peilianteacher.bean;

/**
 * One cash withdrawal record; the amount and times are kept as server strings.
 */
public class LYCash {
    public String CashAmount;
    public String ApplyTime;
    public String BankAccNote;
    public String AuditTime;
        /*CashAmount	提现金额
ApplyTime	申请时间
BankAccNote	银行帐户说明
AuditTime	审核通过时间*/
}
