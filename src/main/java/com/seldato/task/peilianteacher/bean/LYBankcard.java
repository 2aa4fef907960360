/*
 * Bank account record whose getCardNo masks the account number for display.
 */
package com.seldato.task.peilianteacher.bean;

public class LYBankcard {
    public String BankAccID;
    public String BankName;
    public String BankAccNum;
    public String BankAccName;
    public String Mobile;
        /*BankAccID	银行帐户ID
    BankName	银行名称
    BankAccNum	银行帐号
    BankAccName	银行户名
    opt. Mobile	银行预留手机*/

    public String getCardNo() {
        String cardno = "";
        // Numbers of 8 characters or fewer give an empty string; longer ones keep the first and
        // last four, so 6222001234567890 becomes 6222 **** **** 7890.
        if (BankAccNum != null && BankAccNum.length() > 8) {
            cardno = BankAccNum.substring(0, 4) + " **** **** " + BankAccNum.substring(BankAccNum.length() - 4, BankAccNum.length());
        }
        return cardno;
    }
}
