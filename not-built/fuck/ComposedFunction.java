/*
 * Holds two FunctionEx values and answers every FunctionEx method by calling a static
 * FunctionExSupport helper, so the combining logic lives there and this class only carries the
 * pair. Every method except apply passes this; apply passes the two stored functions and the
 * argument instead.
 */
package fuck;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A function built from two functions; every operation is handed to the shared helpers.
 */
public final class ComposedFunction
    implements FunctionEx
{

    /**
     * Read by apply on each call; public and final, so they are fixed once the constructor
     * returns.
     */
    public final FunctionEx first;
    public final FunctionEx second;

    public ComposedFunction(FunctionEx firstFunction, FunctionEx secondFunction)
    {
        first = firstFunction;
        second = secondFunction;
    }

    /**
     * Overloaded with the Function form below; Java picks one by the argument's static type, and
     * this one yields a ConsumerEx.
     */
    @Override
    public ConsumerEx andThen(Consumer consumer)
    {
        return FunctionExSupport.andThenConsumer(this, consumer);
    }

    @Override
    public FunctionEx andThen(Function function)
    {
        return FunctionExSupport.andThenFunction(this, function);
    }

    @Override
    public final Object apply(Object obj)
    {
        return FunctionExSupport.applyComposed(first, second, obj);
    }

    @Override
    public FunctionEx chain(FunctionEx other)
    {
        return FunctionExSupport.chain(this, other);
    }

    @Override
    public FunctionEx compose(Function function)
    {
        return FunctionExSupport.composeFunction(this, function);
    }

    @Override
    public SupplierEx fromSupplier(Supplier supplier)
    {
        return FunctionExSupport.fromSupplier(this, supplier);
    }

    @Override
    public SupplierEx mapResult(SupplierEx other)
    {
        return FunctionExSupport.mapResult(this, other);
    }

    @Override
    public FunctionEx composeBefore(FunctionEx other)
    {
        return FunctionExSupport.composeBefore(this, other);
    }

    @Override
    public ConsumerEx pipeConsumer(ConsumerEx consumer)
    {
        return FunctionExSupport.pipeConsumer(this, consumer);
    }
}
