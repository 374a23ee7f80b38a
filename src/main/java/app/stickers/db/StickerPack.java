/*
 * Holds a sticker pack's name, required non-null when built, and its numeric id.
 */
package app.stickers.db;

import kotlin.jvm.internal.Intrinsics;

public final class StickerPack {
    public String name;
    public int id;

    public StickerPack(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }
}
