package com.anchorfree.sdk.fireshield;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Stand-in for the maker's Fireshield category rule, with the gson adapter factory for its own type.
 */
public class FireshieldCategoryRule {
    public static final TypeAdapterFactory SERIALIZER = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return type.getRawType() == FireshieldCategoryRule.class ? gson.getDelegateAdapter(this, type) : null;
        }
    };
}
