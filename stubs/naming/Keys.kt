package naming

import model.Descriptor

// Stands in for the key function app.predicate.KeyPresentPredicate calls (the library is not
// identified): the registry key of a descriptor is its name.
fun keyOf(descriptor: Descriptor): String = descriptor.name
