package app.predicate

// Stands in for the registry KeyPresentPredicate reads (the library is not identified): names
// registered under their keys.
object NameRegistry {
    val registered: MutableMap<String, String> = HashMap()
}
