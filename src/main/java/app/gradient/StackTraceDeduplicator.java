/*
 * Shortens a stack trace by collapsing back-to-back repeats of the same run of frames, such as a
 * recursive loop. For each frame it records the last index where that frame was seen. When a frame
 * recurs, it checks whether the run between the two sightings repeats right away. Up to 10
 * occurrences of a run are kept and further repeats are dropped.
 */
package app.gradient;

import java.util.HashMap;

public class StackTraceDeduplicator implements StackTraceFilter {
  @Override
  public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] elements) {
    HashMap<StackTraceElement, Integer> lastIndexMap = new HashMap<>();
    final StackTraceElement[] newElements = new StackTraceElement[elements.length];
    int newElementsIndex = 0;

    // Number of occurrences of the current repeating run kept so far; it goes back to 1 at the
    // first frame that isn't part of a repeat.
    int repeatCount = 1;
    for (int i = 0; i < elements.length; i++) {
      final int elementIndex = i;
      StackTraceElement element = elements[i];
      Integer lastIndexOfElement = lastIndexMap.get(element);
      boolean duplicateFound = false;
      if (lastIndexOfElement != null) {
        final int lastIndex = lastIndexOfElement;
        final int segmentSize = i - lastIndex;
        // The candidate run has to fit in the rest of the array before it is compared.
        if (i + segmentSize <= elements.length) {
          duplicateFound = true;
          for (int j = 0; j < segmentSize; j++) {
            if (!elements[lastIndex + j].equals(elements[i + j])) {
              duplicateFound = false;
              break;
            }
          }
        }
        if (duplicateFound) {
          final int duplicateSize = i - lastIndexOfElement;
          // Occurrences after the tenth are skipped without copying, but the index still jumps
          // over them.
          if (repeatCount < 10) {
            System.arraycopy(elements, i, newElements, newElementsIndex, duplicateSize);
            newElementsIndex += duplicateSize;
            repeatCount++;
          }
          // Jumps past the whole repeated run. Only the run's first frame gets its index updated
          // below, so its next sighting measures the same run length. For A,B,A,B,C the second A
          // sees last index 0 and length 2, copies A,B, and then continues at C.
          i += duplicateSize - 1;

        }
      }
      if (!duplicateFound) {
        newElements[newElementsIndex++] = element;
        repeatCount = 1;
      }

      lastIndexMap.put(element, elementIndex);
    }
    final StackTraceElement[] copy = new StackTraceElement[newElementsIndex];
    System.arraycopy(newElements, 0, copy, 0, newElementsIndex);
    // When nothing was removed, the input array itself is returned rather than the copy.
    return newElementsIndex < elements.length ? copy : elements;
  }

  /**
   * The argument is not used.
   */
  public StackTraceDeduplicator(int ignored) {}
}
