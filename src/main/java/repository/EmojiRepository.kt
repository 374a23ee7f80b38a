package repository

import hani.momanii.supernova_emoji_library.Database.KeyboardDatabase

/** Access to the keyboard database for the emoji side. */
class EmojiRepository(val database: KeyboardDatabase)
