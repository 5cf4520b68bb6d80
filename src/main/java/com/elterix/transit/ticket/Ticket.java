package com.elterix.transit.ticket;

/**
 * One feedback ticket as the ticket endpoints answer it. ticketType and ticketSource are the
 * positions of the form's spinners (transit_sdk_array_ticket_types / _sources); type 5 is a
 * bad-card repair and 6 "other", the rest concern a card or an order.
 */
public class Ticket {
    private String id;
    private int ticketType;
    private int ticketSource;
    /**
     * 1 waiting, 2 being handled, anything else resolved.
     */
    private int ticketStatus;
    private String content;
    private String contactPerson;
    private String contactMobile;
    private String cardNumber;
    private String orderNumber;
    private String orderTime;
    private String orderAmount;
    private String repairNumber;
    private String createTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public int getTicketType() {
        return ticketType;
    }

    public int getTicketSource() {
        return ticketSource;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public String getContent() {
        return content;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getRepairNumber() {
        return repairNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Card and order details belong to every type but the repair (5) and "other" (6), as on the
     * feedback form.
     */
    public boolean isBizTicket() {
        return ticketType != 5 && ticketType != 6;
    }

    /**
     * Not yet resolved, so the user may still mark it solved.
     */
    public boolean isProcessing() {
        return ticketStatus == 1 || ticketStatus == 2;
    }

    public String getStatusDesc() {
        switch (ticketStatus) {
            case 1:
                return "待处理";
            case 2:
                return "处理中";
            default:
                return "已解决";
        }
    }
}
