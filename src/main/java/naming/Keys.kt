package naming

import model.Descriptor

/** The registry key of a descriptor: its name. */
fun keyOf(descriptor: Descriptor): String = descriptor.name
