package com.melvatec.yxy.yxl.utlies;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON 转换工具：把接口返回的文本读成 javaBean。
 * One shared ObjectMapper; unknown properties are ignored because the same response body is read
 * into different classes. Untyped values (raw generic wrappers) come back as Map.
 */
public class JsonHelper {
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * 将json文本转换成type类型的对象
     */
    public static <T> T deserializeToObject(String json, Class<T> type) throws IOException {
        return mapper.readValue(json, type);
    }

    /**
     * 将json文本转换成泛型对象 parametrized&lt;parameterClass&gt;
     */
    public static Object deserializeToObject(String json, Class<?> parametrized, Class<?> parameterClass) throws IOException {
        JavaType type = mapper.getTypeFactory().constructParametricType(parametrized, parameterClass);
        return mapper.readValue(json, type);
    }
}
