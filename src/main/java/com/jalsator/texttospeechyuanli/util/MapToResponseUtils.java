/*
 * Serializes a parameter map with Gson and wraps it as an OkHttp request body typed as UTF-8 JSON.
 */
package com.jalsator.texttospeechyuanli.util;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns request parameters into a JSON request body.
 */
public class MapToResponseUtils {

    public RequestBody getRequestBody(Map<String, ?> map) {
        // A new Gson per call; values keep their Java type, so an Integer is written as 3 and a
        // Double as 0.5.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
