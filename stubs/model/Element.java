package model;

// Stands in for the element type KeyPresentPredicate is asked about (the library is not identified).
public interface Element {
}
