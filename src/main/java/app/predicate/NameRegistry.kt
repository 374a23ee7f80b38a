package app.predicate

/** Names registered under their keys. */
object NameRegistry {
    val registered: MutableMap<String, String> = HashMap()
}
