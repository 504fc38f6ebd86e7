package com.company.lepay.model.entity;

/**
 * 账单（消费或充值）
 */
public class ChargeDetail {
    /**
     * Seconds in an int: multiply as long (date * 1000L) for milliseconds, or the product
     * overflows.
     */
    private int date;           //unix 秒
    private String price;
    private String way;
    private String status;
    /**
     * Title and section are not sent by the server: the list sets them to group rows by month.
     */
    private String title;
    /**
     * Stays 0 until the list assigns sections.
     */
    private int section;

    public int getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public String getWay() {
        return way;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
