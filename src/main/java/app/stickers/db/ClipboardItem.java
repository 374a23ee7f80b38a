/*
 * Room row of the CLIPBOARD table, holding the text of one clip.
 */
package app.stickers.db;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** One saved clip; the unique index keeps each text once. */
@Entity(tableName = "CLIPBOARD", indices = {@Index(value = "name", unique = true)})
public final class ClipboardItem {
    public String name;
    // Left null on new items so SQLite assigns the next id. After a REPLACE on the same text, the
    // clip gets a fresh, higher id and moves to the top of the id-descending lists.
    @PrimaryKey(autoGenerate = true)
    public Integer id;

    public ClipboardItem(String name) {
        this.name = name;
    }
}
