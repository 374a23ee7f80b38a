/*
 * A suspend function object that switches to the IO dispatcher and clears the stored clipboard
 * table; the scope argument is not used.
 */
package app.dialog

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Started when the user goes to enable the keyboard: the keyboard starts with an empty clipboard
 * history, so clips kept from an earlier time it was enabled are deleted.
 */
class ClearClipboardCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // When KeyboardDatabase.INSTANCE is null, the safe calls skip the clear and nothing
            // happens.
            KeyboardDatabase.INSTANCE?.stickerDao()?.clearClipboard()
        }
    }
}
