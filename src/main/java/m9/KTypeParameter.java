/*
 * A type-parameter classifier whose upper bounds come back as KType entries.
 */
package m9;

import java.util.List;

/**
 * A KClassifier that also exposes a list of KType entries.
 */
public interface KTypeParameter extends kotlin.reflect.KClassifier {
    List<KType> getUpperBounds();
}
