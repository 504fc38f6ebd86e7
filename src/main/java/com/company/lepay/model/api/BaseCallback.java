/*
 * Turns Retrofit's two-method Callback into hooks tied to an activity. The final methods
 * onResponse and onFailure each pick exactly one of handleSuccess, handleError, handleCancelled or
 * handleFailure. They then call onFinish unless that hook returned true. Subclasses override the
 * hooks; every default returns false and onFinish does nothing.
 */
package com.company.lepay.model.api;

import okhttp3.Headers;

import android.app.Activity;

import com.company.lepay.model.entity.Result;
import com.company.lepay.ui.util.LaunchChecker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseCallback<T> implements Callback<T> {
    private final Activity activity;

    public BaseCallback(Activity activity) {
        this.activity = activity;
    }

    protected final Activity getActivity() {
        return activity;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // If LaunchChecker.canProceed rejects the activity, the reply is dropped: no hook runs and
        // onFinish is not called.
        if (!LaunchChecker.canProceed(activity)) {
            return;
        }

        boolean processed;
        if (response.isSuccessful()) {
            if (response.body() instanceof Result && ((Result) response.body()).isSuccess()) {
                processed = handleSuccess(response.code(), response.headers(), response.body());
            } else {
                // A 2xx reply whose body is an unsuccessful Result becomes an error carrying that
                // Result's own code and description. A 2xx body of any other type, or a null body,
                // gets code -1 and an empty description. Example: HTTP 200 with Result code 9995
                // reaches handleError(9995, ...).
                int code = -1;
                String description = "";
                if (response.body() instanceof Result) {
                    code = ((Result) response.body()).getCode();
                    description = ((Result) response.body()).getDescription();
                }
                processed = handleError(code, response.headers(), Result.buildError(description));
            }
        } else {
            // For a non-2xx reply the HTTP status itself, such as 404, becomes the error code.
            processed = handleError(response.code(), response.headers(), Result.buildError(response));
        }

        // A hook that returns true has taken charge, and onFinish is skipped.
        if (!processed) {
            onFinish();
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (!LaunchChecker.canProceed(activity)) {
            return;
        }

        boolean processed;
        // A Call cancelled by its caller also arrives in onFailure; isCanceled separates it from
        // network or parsing failures.
        if (call.isCanceled()) {
            processed = handleCancelled();
        } else {
            processed = handleFailure(t, Result.buildError(t));
        }

        if (!processed) {
            onFinish();
        }
    }

    public boolean handleSuccess(int code, Headers headers, T response) {
        return false;
    }

    public boolean handleError(int code, Headers headers, Result.Error error) {
        return false;
    }

    public boolean handleCancelled() {
        return false;
    }

    public boolean handleFailure(Throwable t, Result.Error error) {
        return false;
    }

    public void onFinish() {
    }

}
