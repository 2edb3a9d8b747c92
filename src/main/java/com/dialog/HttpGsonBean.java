/*
 * Parses once, at construction, and keeps the result. Gson reports bad JSON with runtime
 * exceptions, and catching them leaves getBean returning null.
 */
package com.dialog;

import com.google.gson.Gson;

/**
 * Parses a JSON text into a bean of the given class; the bean is null when the text doesn't parse.
 */
public class HttpGsonBean<T> {

    private T bean;

    public HttpGsonBean(String json, Class<T> beanClass) {
        try {
            bean = new Gson().fromJson(json, beanClass);
        } catch (RuntimeException e) {
            bean = null;
        }
    }

    public T getBean() {
        return bean;
    }
}
