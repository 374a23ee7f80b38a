/*
 * Room row of the RECENT table. Its only unique key is id, so REPLACE inserts never merge two rows
 * that share a path.
 */
package app.stickers.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A recently sent sticker, by file path. */
@Entity(tableName = "RECENT")
public final class RecentItem {
    public String type;
    public String path;
    @PrimaryKey(autoGenerate = true)
    public Integer id;

    public RecentItem(String type, String path) {
        this.type = type;
        this.path = path;
    }
}
