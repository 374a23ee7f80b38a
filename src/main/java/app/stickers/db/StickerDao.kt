/*
 * Declares the Room queries over the clipboard, sticker, pack and recent tables, plus two
 * transactional helpers built from them. LiveData methods emit again whenever their table changes.
 * Non-suspend methods block the calling thread.
 */
package app.stickers.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import hani.momanii.supernova_emoji_library.Database.Sticker
import hani.momanii.supernova_emoji_library.stickersrelated.MainCategory

/** Clipboard history, stickers, sticker packs and recent stickers; StickerDaoImpl implements it. */
@Dao
interface StickerDao {
    /**
     * Returns the new row id. Inserting the same text again replaces the old row, because name has
     * a unique index.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertClipboardItem(item: ClipboardItem): Long

    @Delete
    fun deleteClipboardItem(item: ClipboardItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSticker(sticker: Sticker)

    @Query("DELETE FROM CLIPBOARD")
    fun clearClipboard()

    @Query("SELECT id FROM STICKERS WHERE  name=:name")
    fun hasStickerNamed(name: String): Boolean

    @Query("SELECT id FROM RECENT WHERE path =:path")
    fun hasRecentPath(path: String): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecent(item: RecentItem): Long

    @Query("SELECT * FROM RECENT order by id desc")
    fun getRecentItems(): List<RecentItem>

    @Query("DELETE FROM RECENT WHERE path=:path")
    fun deleteRecentByPath(path: String)

    @Query("SELECT * FROM CLIPBOARD order by id desc")
    fun observeClipboard(): LiveData<List<ClipboardItem>>

    /**
     * Returns the same rows as observeClipboard, read once on the calling thread.
     */
    @Query("SELECT * FROM CLIPBOARD order by id desc")
    fun getClipboardItems(): List<ClipboardItem>

    @Query("SELECT * FROM STICKERS")
    fun observeStickers(): LiveData<List<Sticker>>

    @Query("SELECT * FROM STICKERS WHERE pack_id = :packId")
    suspend fun getStickersForPack(packId: Int): List<Sticker>

    @Query("SELECT * FROM StickerPack")
    suspend fun getAllPacks(): List<StickerPack>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPack(stickerPack: StickerPack): Long

    @Query("SELECT id FROM StickerPack WHERE name = :name")
    suspend fun getPackIdByName(name: String?): Long?

    /** The saved packs as categories, with every saved sticker. */
    @Transaction
    suspend fun getCategoriesAndStickers(): Pair<ArrayList<MainCategory>, ArrayList<Sticker>> {
        val categories = ArrayList<MainCategory>()
        val stickers = ArrayList<Sticker>()
        // Stickers are appended pack by pack, in the order getAllPacks returns. With no packs,
        // both lists are empty. Each category gets the pack name for both of its arguments.
        for (pack in getAllPacks()) {
            categories.add(MainCategory(pack.name, pack.name))
            stickers.addAll(getStickersForPack(pack.id))
        }
        return Pair(categories, stickers)
    }

    /** The id of the pack with this name, inserting it first when there is none. */
    @Transaction
    suspend fun insertPackAtomic(stickerPack: StickerPack): Long {
        // If a pack named cats already has id 4, this returns 4 and inserts nothing; otherwise it
        // returns insertPack's new row id. Running both steps in one transaction keeps another
        // write from landing between the lookup and the insert.
        return getPackIdByName(stickerPack.name) ?: insertPack(stickerPack)
    }

    @Query("SELECT name FROM STICKERS")
    fun getStickerNames(): List<String>
}
