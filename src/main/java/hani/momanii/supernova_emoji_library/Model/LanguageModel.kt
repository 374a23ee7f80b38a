package hani.momanii.supernova_emoji_library.Model

/** One row of the options dialog's lists: the name shown for a language, a day/night mode or a key sound. */
class LanguageModel(val name: String)
