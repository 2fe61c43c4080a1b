package com.anchorfree.sdk.rules;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Stand-in for the maker's traffic rule, with the gson adapter factory for its own type.
 */
public class TrafficRule {
    public static final TypeAdapterFactory ᎆ = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return type.getRawType() == TrafficRule.class ? gson.getDelegateAdapter(this, type) : null;
        }
    };
}
