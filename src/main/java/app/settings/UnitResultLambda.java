package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A stateless zero-argument function whose invoke() always returns the same value. Use the shared
 * instance.
 */
public final class UnitResultLambda extends Lambda implements Function0 {
    public static final UnitResultLambda instance = new UnitResultLambda();

    public UnitResultLambda() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
