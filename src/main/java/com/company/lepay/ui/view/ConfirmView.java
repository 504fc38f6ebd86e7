/*
 * Callbacks of a screen that shows a Student loaded by one tracked call, with a signal to hide its
 * loading.
 */
package com.company.lepay.ui.view;

import com.company.lepay.model.entity.Result;
import com.company.lepay.model.entity.Student;

import retrofit2.Call;

public interface ConfirmView {
    void trackCall(Call<Result<Student>> call);

    void showStudent(Student student);

    void hideLoading();
}
