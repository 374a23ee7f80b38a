/*
 * Contract for storing themes: blocking writes and reads, plus a LiveData view of the table.
 */
package app.stickers.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface ThemeDao {
    long insertTheme(Theme theme);

    void deleteTheme(Theme theme);

    List<Theme> getThemes();

    LiveData<List<Theme>> observeThemes();

    boolean hasThemeWithImage(String image);
}
