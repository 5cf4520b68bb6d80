/*
 * Plain string holder for a card read: terminal number, logical, physical and printed card
 * numbers, holder name and ID number, and the last audit month. ReadTask passes a new instance to
 * the tag's sale-message read and then sets the three card numbers on it itself.
 */
package com.dorlabex.yearaudit.card.oldman.bean;

/**
 * Every field starts null and stays null until a setter runs, so readers must allow for unset
 * values.
 */
public class CardMessage {
    //收费卡应用终端机编号
    private String in_terminal_no;
    //封装后的逻辑卡号
    private String in_logic_no;
    //物理卡号
    private String in_phy_no;
    //卡面号码
    private String in_print_no;
    //姓名
    private String name;
    //身份证号
    private String cert_id;
    //上次稽核月份
    private String in_audit_date_before;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getIn_terminal_no() {
        return in_terminal_no;
    }

    public void setIn_terminal_no(String in_terminal_no) {
        this.in_terminal_no = in_terminal_no;
    }

    public String getIn_logic_no() {
        return in_logic_no;
    }

    public void setIn_logic_no(String in_logic_no) {
        this.in_logic_no = in_logic_no;
    }

    public String getIn_phy_no() {
        return in_phy_no;
    }

    public void setIn_phy_no(String in_phy_no) {
        this.in_phy_no = in_phy_no;
    }

    public String getIn_print_no() {
        return in_print_no;
    }

    public void setIn_print_no(String in_print_no) {
        this.in_print_no = in_print_no;
    }

    public String getIn_audit_date_before() {
        return in_audit_date_before;
    }

    public void setIn_audit_date_before(String in_audit_date_before) {
        this.in_audit_date_before = in_audit_date_before;
    }

    /**
     * The text is labelled CardOldMan and shows the terminal number, the three card numbers and
     * the last audit month; name and cert_id are left out.
     */
    @Override
    public String toString() {
        return "CardOldMan{" +
                "in_terminal_no='" + in_terminal_no + '\'' +
                ", in_logic_no='" + in_logic_no + '\'' +
                ", in_phy_no='" + in_phy_no + '\'' +
                ", in_print_no='" + in_print_no + '\'' +
                ", in_audit_date_before='" + in_audit_date_before + '\'' +
                '}';
    }
}
