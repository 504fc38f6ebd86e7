/*
 * Holds one message-center entry with its id, title, body, push time and type. Only the read and
 * selected fields have setters, so the list can mark a message read or tick it.
 */
package com.company.lepay.model.entity;

/**
 * 消息中心的消息
 */
public class MessageCenter {
    private int message_id;
    private String title;
    private String content;
    private long push_time;     //unix 秒
    private int message_type;
    private int read;           //1 已读
    /**
     * Not sent by the server: ticked in manage mode.
     */
    private boolean selected;

    public int getMessage_id() {
        return message_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getPush_time() {
        return push_time;
    }

    public int getMessage_type() {
        return message_type;
    }

    /**
     * Returns the int flag rather than a boolean; setRead takes the same int.
     */
    public int isRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
