package app.predicate

import model.Descriptor
import model.Element
import naming.keyOf

/**
 * Each call rereads the registry, so results follow later registrations.
 */
class KeyPresentPredicate(
    private val source: Descriptor
) : (Element) -> Boolean {

    // The argument is ignored; only the key derived from source is looked up.
    override fun invoke(element: Element): Boolean {
        return NameRegistry.registered.containsKey(keyOf(source))
    }

}
