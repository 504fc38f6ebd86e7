package com.company.lepay.model.support;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

public final class JsonUtil {

    /**
     * Shared instance that writes DateTime values as their string form and reads them back from
     * strings.
     */
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new SerializerAdapter())
            .create();

    /**
     * Uses a plain Gson, not the shared instance above, so DateTime fields are not handled by the
     * adapter here.
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        return new Gson().fromJson(json, clz);
    }

    private static class SerializerAdapter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Expects a JSON primitive; getAsString fails on objects or arrays.
            return new DateTime(json.getAsString());
        }
    }
}
