/*
 * Room entities for stickers, theme rows and recently sent GIFs.
 */
package hani.momanii.supernova_emoji_library.Database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A sticker image saved on the device; [path] is its file, [pack_id] its pack. */
@Entity(tableName = "STICKERS")
data class Sticker(val name: String, val path: String, val pack_id: Int) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it. Two stickers with
     * the same name, path and pack are equal whatever their ids.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
}

@Entity(tableName = "Themes")
data class Themes(val img: String, val name: String, @PrimaryKey(autoGenerate = true) val id: Int = 0)

@Entity(tableName = "RECENTGIF")
data class RecentGif(val path: String, @PrimaryKey(autoGenerate = true) val id: Int? = null)
