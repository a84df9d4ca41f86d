// Working replacement for Conceal's Entity (Conceal's native library can't load on a desktop
// JVM): the name a ciphertext is bound to.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {
    private final String name;

    private Entity(String name) {
        this.name = name;
    }

    public static Entity create(String name) {
        return new Entity(name);
    }

    byte[] getBytes() {
        return name.getBytes(StandardCharsets.UTF_8);
    }
}
