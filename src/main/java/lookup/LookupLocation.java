package lookup;

// Small type the restored library copies in scope/ call (where a lookup comes from).
public interface LookupLocation {
}
