/*
 * Lets Retrofit return a response body as raw text: responseBodyConverter hands out the configured
 * converter, or the shared instance, only when the requested type is exactly String.
 */
package cn.telsarel.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit转化器工厂
 */

public class StringConverterFactory extends Converter.Factory {

    /**
     * String转化器
     */
    public static class StringConverter implements Converter<ResponseBody, String> {
        public static final StringConverter INSTANCE = new StringConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            // Reads the whole body into memory as one string.
            return value.string();
        }
    }


    public static final StringConverterFactory DEFAULT = new StringConverterFactory(null);

    public static StringConverterFactory getDefault() {
        return DEFAULT;
    }

    private StringConverter stringConverter;

    public StringConverterFactory(StringConverter stringConverter) {
        this.stringConverter = stringConverter;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            // A null constructor argument, as DEFAULT passes, falls back to the shared INSTANCE.
            return stringConverter != null ? stringConverter :
                    StringConverter.INSTANCE;
        }
        // Returning null tells Retrofit to ask its other factories for any type other than String.
        return null;
    }
}
