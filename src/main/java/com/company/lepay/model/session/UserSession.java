/*
 * Tracks the signed-in user as a singleton: a User cached in memory and backed by the "UserShared"
 * preferences file, plus a separate file for the first-login flag. getUser lazily rebuilds the
 * User from preferences with defaults for missing keys, and most other methods read through it.
 * login and saveUser write each field to preferences and copy it into the cached User. logout
 * clears the file and drops the cache, so the next getUser yields a logged-out user. The selected
 * student is stored as an index and resolved against the user's student list.
 */
package com.company.lepay.model.session;

import android.content.Context;
import android.text.TextUtils;

import com.company.lepay.model.entity.AuthPhone;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.entity.User;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 用户session，记录状态
 */
public final class UserSession {
    private Context context;
    private static UserSession instance;
    private User user;

    private UserSession(Context context){
        this.context = context;
    }

    /**
     * Only the Context from the first call is kept; later arguments are ignored.
     */
    public static UserSession getInstance(Context ctx) {
        if (instance == null) {
            synchronized (UserSession.class){
                if(instance == null) {
                    instance = new UserSession(ctx);
                }
            }
        }
        return instance;
    }

    /**
     *
     * @return true 已经登录，false 未登录
     */
    public boolean isLoggedIn() {
        // Login is judged by the stored flag, not the token; with no saved data the flag defaults
        // to false.
        return getUser() != null && getUser().isLoginStatus();
    }

    /**
     * 是否首次登录
     */
    public boolean isFirstLogin() {

        // Defaults to true until markFirstLoginDone writes false; it lives in its own file, so
        // logout's clear does not reset it.
        return SharedPrefs.of(context, "UserShared_First_Login").get("KEY_IS_FIRST_LOGIN", true);
    }

    public void markFirstLoginDone() {

        SharedPrefs.of(context, "UserShared_First_Login").put("KEY_IS_FIRST_LOGIN", false);
    }

    /**
     *登陆
     *
     * @param user 用户信息
     */
    public void login(User user) {

        // A null user changes nothing, neither the flag nor any field.
        if (user != null) {
            SharedPrefs.of(context, "UserShared").put("KEY_LOGIN_STATUS", true);
            // saveUser never copies loginStatus, so marking the cached User here is what makes
            // isLoggedIn true without a reload.
            if (this.user == null) {
                this.user = new User();
            }
            this.user.setLoginStatus(true);
            saveUser(user);
        }
    }

    /**
     * 保存用户登陆状态
     * @param loginStatus 状态 true已经登陆 false 未登陆
     */
    public void setLoginStatus(boolean loginStatus){

        SharedPrefs.of(context,"UserShared").put("KEY_LOGIN_STATUS",loginStatus);
        // getUser loads from preferences if the cache is empty, so this works before any login in
        // this process.
        getUser().setLoginStatus(loginStatus);
    }

    /**
     *保存用户信息
     * @param user 用户信息
     */
    public void saveUser(User user ) {
        SharedPrefs pref = SharedPrefs.of(context,"UserShared");
        pref.put("KEY_TOKEN",user.getToken());
        pref.put("KEY_CARD_NO",user.getCardNo());
        pref.put("Id",user.getId());
        pref.put("USERNAME", user.getUsername());
        pref.put("SEX",user.getSex());
        pref.put("REALNAME",user.getReal_name());
        pref.put("ADDRESS",user.getAddress());
        pref.put("type", user.getType());
        pref.put("r_token", user.getR_token());
        // The lists go through putObject and are read back in getUser with TypeTokens for
        // List<Student> and List<AuthPhone>, so both sides must keep the same element types.
        pref.putObject("LIST", user.getList());
        pref.putObject("auth",user.getAuth());
        pref.put("portrait", user.getPortrait());
        pref.put("localtype",user.getLocalType());
        pref.put("r_user_id", user.getR_user_id());

        if (this.user == null) {
            this.user = new User();
        }

        this.user.setId(user.getId());
        this.user.setCardNo(user.getCardNo());
        this.user.setUsername(user.getUsername());
        this.user.setSex(user.getSex());
        this.user.setReal_name(user.getReal_name());
        this.user.setAddress(user.getAddress());
        this.user.setList(user.getList());
        this.user.setType(user.getType());
        this.user.setR_token(user.getR_token());
        this.user.setToken(user.getToken());
        this.user.setAuth(user.getAuth());
        this.user.setPortrait(user.getPortrait());
        this.user.setLocalType(user.getLocalType());
        this.user.setR_user_id(user.getR_user_id());
    }

    /**
     *
     * @return 返回token
     */
    public String getToken() {
        // Returns "-1" when the token is null or empty, so callers always get a non-empty string.
        return TextUtils.isEmpty(getUser().getToken()) ? "-1" : getUser().getToken();
    }
    /**
     * 获取刷新token
     */
    public String getRefreshToken() {
        return TextUtils.isEmpty(getUser().getR_token()) ? "-1" : getUser().getR_token();
    }

    /**
     *退出
     */
    public void logout() {

        // Clears every key in this file, including INDEX and localtype.
        SharedPrefs.of(context,"UserShared").clear();
        user=null;

    }

    /**
     * 获取当前用户所保持的信息
     * @return 当前用户
     */
    public User getUser() {

        // Missing keys fall back to defaults: id and token "-1", sex -1, type and localtype 0,
        // other strings empty, login status false.
        if (user == null) {
            user = new User();
            SharedPrefs pref = SharedPrefs.of(context,"UserShared");
            user.setLoginStatus(pref.get("KEY_LOGIN_STATUS", false));
            user.setId(pref.get("Id", "-1"));
            user.setCardNo(pref.get("KEY_CARD_NO", ""));
            user.setUsername(pref.get("USERNAME", ""));
            user.setSex(pref.get("SEX", -1));
            user.setReal_name(pref.get("REALNAME", ""));
            user.setAddress(pref.get("ADDRESS", ""));
            user.setType(pref.get("type",0));
            user.setLocalType(pref.get("localtype",0));
            user.setR_user_id(pref.get("r_user_id",""));
            user.setR_token(pref.get("r_token",""));
            user.setList((List<Student>) pref.get("LIST", new TypeToken<List<Student>>() {}.getType()));
            user.setAuth((List<AuthPhone>) pref.get("auth",new TypeToken<List<AuthPhone>>(){}.getType()));
            user.setToken(pref.get("KEY_TOKEN","-1"));
            user.setPortrait(pref.get("portrait", ""));

        }
        return user;
    }

    /**
     *获取当前学生的下标
     * @return 下标
     */
    public int getCurrentIndex() {
        // Defaults to 0, the first student.
        return SharedPrefs.of(context,"UserShared").get("INDEX",0);
    }

    /**
     * 获取当前选中的学生
     * @return 当前学生
     */
    public Student getCurrentStudent() {
        int index = getCurrentIndex();
        List<Student> list = getUser().getList();
        Student student;

        // With no students, a blank Student is returned instead of null, so getSchoolId and
        // getStudentId return that Student's fields rather than "-1".
        if(list == null || list.size() == 0) {
            student = new Student();
        }
        else {
            // An index past the end falls back to the first student: index 3 with two students
            // returns list.get(0).
            if(list.size() > index)
                student = list.get(index);
            else
                student = list.size() > 0 ? list.get(0) : null;
        }

        return student;
    }

    /**
     * 获取当前用户所在的学校id
     * @return 学校id
     */
    public String getSchoolId() {

        Student student = getCurrentStudent();
        return student != null ? student.getSchool_id() : "-1";
    }
    /**
     *获取当前学生的id
     *
     */
    public String getStudentId() {
        Student student = getCurrentStudent();
        return student != null ? student.getId() : "-1";
    }
    /**
     *
     *@param index 设置当前学生的下标
     */
    public void setCurrentIndex(int index) {
        // The index is not checked against the list; getCurrentStudent handles out-of-range
        // values.
        SharedPrefs.of(context,"UserShared").put("INDEX",index);
    }
    /**
     *
     *@param localType 保存当前登陆的usertype
     */
    public void setLocalType(int localType) {
        // Only the preference is written; the cached User keeps its old localType until it is
        // rebuilt or saveUser runs.
        SharedPrefs.of(context,"UserShared").put("localtype",localType);
    }
}
