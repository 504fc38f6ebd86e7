/*
 * Callbacks of a login screen: field errors for phone and password, the pending login call,
 * outcomes for no students, a student list, a teacher, a teacher-parent or an added account, and
 * the end of login.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;
import com.company.lepay.model.entity.User;

import java.util.List;

import retrofit2.Call;

public interface LoginView {
    void showPhoneError(String message);

    void showPasswordError(String message);

    void setLoginCall(Call<Result<User>> call);

    void onNoStudents();

    void showStudentList(List<Student> students);

    void onTeacherLogin();

    void onTeacherParentLogin(User user);

    void onAccountAdded();

    void onLoginFinish();
}
