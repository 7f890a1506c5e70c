// Stand-in for DataFixerUpper DynamicOps: the stand-in codecs work on Gson JSON; an ops converts its format to and from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    JsonElement toJson(T value);
    T fromJson(JsonElement json);
}
