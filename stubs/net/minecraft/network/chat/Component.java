// Stand-in for Minecraft's chat Component: translatable text, resolved through Language.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String getString();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, null, List.of(args));
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(key, fallback, List.of(args));
    }
}
