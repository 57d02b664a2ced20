// Stand-in for the ydk SDK's config reader (ydk.core.YdkConfigManager): builds @YdkConfigNode classes
// from the JSON given to Ydk.setup.
package ydk.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import ydk.annotations.YdkConfigValue;

public final class YdkConfigManager {

    /** System property holding a JSON object of dotted keys that replace values of the app's config. */
    public static final String OVERRIDE_PROPERTY = "ydk.config.override";

    private static final Gson GSON = new Gson();
    /** Config values by dotted key: nested objects are flattened ("mqtt": {"addr": x} -> "mqtt.addr"). */
    private static final Map<String, JsonElement> VALUES = new HashMap<>();

    private YdkConfigManager() {
    }

    static synchronized void load(String configJson, String overrideJson) {
        VALUES.clear();
        flatten("", JsonParser.parseString(configJson).getAsJsonObject());
        if (overrideJson != null && !overrideJson.trim().isEmpty()) {
            flatten("", JsonParser.parseString(overrideJson).getAsJsonObject());
        }
    }

    private static void flatten(String prefix, JsonObject object) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue().isJsonObject()) {
                flatten(prefix + entry.getKey() + ".", entry.getValue().getAsJsonObject());
            } else {
                VALUES.put(prefix + entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Calls the constructor of {@code cls} whose parameters all carry {@link YdkConfigValue}, passing the
     * value of each named key converted to the parameter type (null when the key is absent).
     */
    public static synchronized <T> T getConfig(Class<T> cls) {
        for (Constructor<?> constructor : cls.getDeclaredConstructors()) {
            Annotation[][] annotations = constructor.getParameterAnnotations();
            Object[] args = new Object[annotations.length];
            boolean annotated = args.length > 0;
            for (int i = 0; i < args.length && annotated; i++) {
                YdkConfigValue value = find(annotations[i]);
                annotated = value != null;
                if (annotated) {
                    JsonElement element = VALUES.get(value.name());
                    args[i] = element == null ? null
                            : GSON.fromJson(element, constructor.getGenericParameterTypes()[i]);
                }
            }
            if (annotated) {
                try {
                    constructor.setAccessible(true);
                    return cls.cast(constructor.newInstance(args));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot build config " + cls.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException(cls.getName() + " has no constructor with @YdkConfigValue parameters");
    }

    private static YdkConfigValue find(Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof YdkConfigValue) {
                return (YdkConfigValue) annotation;
            }
        }
        return null;
    }
}
