/*
 * Adapts a Combiner operation to the BiFunction interface, handing the owning Combiner and an
 * inner BiFunction to it on each call.
 */
package analytics.datapoints;

import java.util.function.BiFunction;

// Forwards to one of three Combiner operations, selected by type.
public final class DelegatingBiFunction
        implements BiFunction {
    public final int type;

    public final Combiner owner;
    public final BiFunction delegate;

    public DelegatingBiFunction(
            Combiner owner,
            BiFunction delegate,
            int type){
        this.type     = type;
        this.owner    = owner;
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object lhs, Object rhs) {
        // Type 0 selects compute and 1 selects merge; every other value, negatives included,
        // selects replace.
        switch (this.type) {
            case 0:
                return Combiner.compute(owner, delegate, lhs, rhs);

            case 1:
                return Combiner.merge(owner, delegate, lhs, rhs);

            default:
                return Combiner.replace(owner, delegate, lhs, rhs);
        }
    }
}
