package names;

// Small type the restored library copies in scope/ call (a declaration's name).
public final class Name {
}
