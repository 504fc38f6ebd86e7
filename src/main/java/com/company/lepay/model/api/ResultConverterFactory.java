/*
 * Tells Retrofit to parse any response declared as a parameterized Result, such as
 * Result<List<Notice>>, with ResultBodyConverter and its exact type.
 */
package com.company.lepay.model.api;

import okhttp3.ResponseBody;

import com.company.lepay.model.entity.Result;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResultConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if ((type instanceof ParameterizedType) && (((ParameterizedType)type).getRawType() == Result.class)) {
            return new ResultBodyConverter<>(type);
        }
        // Returning null lets Retrofit try the next registered factory. A raw Result with no type
        // argument is not a ParameterizedType, so it also ends up here.
        return null;
    }
}
