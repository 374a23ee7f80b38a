package m9;

import java.util.List;

/**
 * A c_2 that also exposes a list of j_2 entries.
 */
public interface k_2 extends kotlin.reflect.KClassifier {
    List<j_2> j();
}
