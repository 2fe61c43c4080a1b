package com.anchorfree.sdk.gson;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the maker's Bundle adapter: a Bundle is written as a JSON object of its values and
 * read back from one; strings, booleans, numbers and nested Bundles keep their types.
 */
public class BundleTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != Bundle.class) {
            return null;
        }
        TypeAdapter<JsonElement> json = gson.getAdapter(JsonElement.class);
        return (TypeAdapter<T>) new TypeAdapter<Bundle>() {
            @Override
            public void write(JsonWriter out, Bundle bundle) throws IOException {
                if (bundle == null) {
                    out.nullValue();
                    return;
                }
                JsonObject object = new JsonObject();
                for (String key : bundle.keySet()) {
                    object.add(key, gson.toJsonTree(bundle.get(key)));
                }
                json.write(out, object);
            }

            @Override
            public Bundle read(JsonReader in) throws IOException {
                JsonElement element = json.read(in);
                return element.isJsonObject() ? toBundle(element.getAsJsonObject()) : null;
            }
        };
    }

    static Bundle toBundle(JsonObject object) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                bundle.putBundle(key, toBundle(value.getAsJsonObject()));
            } else if (!value.isJsonPrimitive()) {
                bundle.putString(key, value.isJsonNull() ? null : value.toString());
            } else if (((JsonPrimitive) value).isBoolean()) {
                bundle.putBoolean(key, value.getAsBoolean());
            } else if (((JsonPrimitive) value).isNumber()) {
                double number = value.getAsDouble();
                if (number != Math.rint(number)) {
                    bundle.putDouble(key, number);
                } else if (number == (int) number) {
                    bundle.putInt(key, (int) number);
                } else {
                    bundle.putLong(key, value.getAsLong());
                }
            } else {
                bundle.putString(key, value.getAsString());
            }
        }
        return bundle;
    }
}
