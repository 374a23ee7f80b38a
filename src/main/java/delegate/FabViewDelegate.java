package delegate;

// Small type the restored library copy in app.fab.LollipopFabImpl calls (the button's shadow hooks).
public interface FabViewDelegate {
}
