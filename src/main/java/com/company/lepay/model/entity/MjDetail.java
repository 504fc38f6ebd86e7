package com.company.lepay.model.entity;

/**
 * 考勤（门禁）记录
 */
public class MjDetail {
    /**
     * Its first ten characters are the yyyy-MM-dd day.
     */
    private String time;    //yyyy-MM-dd HH:mm:ss
    private String tname;   //进校 / 出校
    private String status;  //正常 / 异常
    private String dname;   //门禁位置
    /**
     * Title and section are not sent by the server: the list sets them to group rows by day.
     */
    private String title;
    private int section;

    public String getTime() {
        return time;
    }

    public String getTname() {
        return tname;
    }

    public String getStatus() {
        return status;
    }

    public String getDname() {
        return dname;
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
