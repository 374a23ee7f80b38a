/*
 * Wraps StickerDao's default getCategoriesAndStickers body as a function of a continuation for a
 * suspending transaction. invoke returns the pair or the suspension marker.
 */
package app.stickers.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** The body of StickerDao.getCategoriesAndStickers, run inside the transaction. */
final class StickerCategoriesLoader implements Function1<Continuation, Object> {
    private final StickerDaoImpl dao;

    StickerCategoriesLoader(StickerDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Object invoke(Continuation continuation) {
        return StickerDao.DefaultImpls.getCategoriesAndStickers(dao, continuation);
    }
}
