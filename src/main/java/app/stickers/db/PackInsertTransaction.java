/*
 * Wraps StickerDao's default insertPackAtomic body as a function of a continuation, so it can run
 * as the block of a suspending transaction. invoke returns either the pack id or the coroutine
 * suspension marker.
 */
package app.stickers.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** The body of StickerDao.insertPackAtomic, run inside the transaction. */
final class PackInsertTransaction implements Function1<Continuation, Object> {
    private final StickerDaoImpl dao;
    private final StickerPack stickerPack;

    PackInsertTransaction(StickerDaoImpl dao, StickerPack stickerPack) {
        this.dao = dao;
        this.stickerPack = stickerPack;
    }

    @Override
    public Object invoke(Continuation continuation) {
        return StickerDao.DefaultImpls.insertPackAtomic(dao, stickerPack, continuation);
    }
}
