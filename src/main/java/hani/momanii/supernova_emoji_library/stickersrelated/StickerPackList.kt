package hani.momanii.supernova_emoji_library.stickersrelated

/** One pack of the sticker catalogue. */
class StickerPackList
