/*
 * Reads a Retrofit response body as text, logs it, and parses it with Gson into the full generic
 * type that ResultConverterFactory passed in.
 */
package com.company.lepay.model.api;

import okhttp3.ResponseBody;

import com.company.lepay.ui.util.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;

public class ResultBodyConverter<T> implements Converter<ResponseBody, T> {
    Gson gson = new Gson();
    private Type type;

    public ResultBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body and closes it, so the body can be consumed only once.
        String response = value.string();
        Logger.info("---->返回之后的数据:"+response);
        return gson.fromJson(response, type);
    }
}
