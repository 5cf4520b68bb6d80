/*
 * Supplies Retrofit with response-body converters backed by one Gson instance. For each requested
 * type it fetches the matching Gson TypeAdapter and pairs it with that Gson in a
 * GsonResponseConverter, which does the decoding.
 */
package com.dorlabex.yearaudit.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonResponseConverterFactory extends Converter.Factory {
    Gson mGson;

    /**
     * Uses a Gson built with default settings.
     */
    public static GsonResponseConverterFactory create() {
        return new GsonResponseConverterFactory(new Gson());
    }

    public GsonResponseConverterFactory(Gson gson) {
        this.mGson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter adapter = mGson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter(mGson, adapter);
    }
}
