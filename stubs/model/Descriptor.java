package model;

// Stands in for the descriptor type KeyPresentPredicate is made with (the library is not identified):
// a declared thing, known by its name.
public interface Descriptor {
    String getName();
}
