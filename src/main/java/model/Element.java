package model;

/** An element a predicate is asked about. */
public interface Element {
}
