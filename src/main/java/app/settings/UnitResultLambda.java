package app.settings;

import x8.l_2;

/**
 * A stateless zero-argument function whose b() always returns the same value. Use the shared
 * instance.
 */
public final class UnitResultLambda extends g9.i_2 implements f9.a_2 {
    public static final UnitResultLambda instance = new UnitResultLambda();

    public UnitResultLambda() {
        super(0);
    }

    @Override
    public Object b() {
        return l_2.a;
    }
}
