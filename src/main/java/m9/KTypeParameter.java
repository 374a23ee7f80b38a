package m9;

import java.util.List;

/**
 * A KClassifier that also exposes a list of j_2 entries.
 */
public interface k_2 extends kotlin.reflect.KClassifier {
    List<j_2> getUpperBounds();
}
