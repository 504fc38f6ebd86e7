/*
 * The signed-in user as returned by the server, plus two fields kept only on the device: localType
 * and loginStatus. Every field has a getter and setter that store values as given, with no checks.
 * The lists of cards and authorized phones are held by reference: a setter replaces the list, and
 * a getter returns that same instance, possibly null.
 */
package com.company.lepay.model.entity;

import java.util.List;

/**
 * 用户信息（登录、注册、获取用户信息返回）
 */
public class User {
    /**
     * A String id, so comparisons need equals rather than ==.
     */
    private String id;
    private String token;
    private String cardNo;
    private String username;
    /**
     * A raw int code, and it reads 0 until it is set.
     */
    private int sex;
    private String real_name;
    private String address;
    /**
     * 0/1 家长, 2 老师, 3 家长和老师
     */
    private int type;
    /**
     * r_token and r_user_id are stored apart from token and id, and each has its own setter.
     */
    private String r_token;
    private String r_user_id;
    private String portrait;
    private List<Student> list;     //卡片（孩子/老师卡）
    private List<AuthPhone> auth;   //授权手机号
    /**
     * Not sent by the server: the role the app is showing (1 parent, 2 teacher).
     */
    private int localType;
    /**
     * False on a new instance. It changes only through setLoginStatus.
     */
    private boolean loginStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Because 3 stands for both roles, this value alone does not say which role is on screen. That
     * is what localType records.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getR_token() {
        return r_token;
    }

    public void setR_token(String r_token) {
        this.r_token = r_token;
    }

    public String getR_user_id() {
        return r_user_id;
    }

    public void setR_user_id(String r_user_id) {
        this.r_user_id = r_user_id;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Returns the stored list itself, which may be null. CardManagerActivity treats null as having
     * no cards.
     */
    public List<Student> getList() {
        return list;
    }

    public void setList(List<Student> list) {
        this.list = list;
    }

    public List<AuthPhone> getAuth() {
        return auth;
    }

    public void setAuth(List<AuthPhone> auth) {
        this.auth = auth;
    }

    /**
     * Reads 0 until setLocalType is called, and 0 is outside the 1 and 2 that the field's comment
     * names.
     */
    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }
}
