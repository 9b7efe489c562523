/*
 * Shared operation objects passed to fold and similar calls on coroutine contexts; the kind chosen
 * at construction decides what invoke does with an accumulator and an element. JOIN_NAMES builds a
 * readable list, COMBINE merges an element into a context and moves any interceptor out from the
 * other elements, and PLUS merges through the accumulator's own plus. The remaining kinds return
 * one argument or null.
 */
package app.coroutine;

import androidx.fragment.app.q0_2;

import app.functions.BinaryFunction;

import app.lambdas.FunctionBase;

import kotlinx.coroutines.internal.q_2;

import logging.Log2;

// Two-argument operations used when folding coroutine contexts; the kind selects the operation.
public final class ContextOperation extends FunctionBase implements BinaryFunction {
    public static final ContextOperation JOIN_NAMES = new ContextOperation(0);

    public static final ContextOperation COMBINE = new ContextOperation(1);

    public static final ContextOperation PLUS = new ContextOperation(2);

    public static final ContextOperation RETURN_BOOLEAN = new ContextOperation(3);

    public static final ContextOperation RETURN_FIRST = new ContextOperation(4);

    public static final ContextOperation RETURN_NULL = new ContextOperation(5);

    public static final ContextOperation RETURN_SECOND = new ContextOperation(6);

    /**
     * Values 0 to 6 match the constants above; invoke treats any value outside 0 to 5 like 6, and
     * combine treats only 1 specially.
     */
    public final int kind;

    public ContextOperation(int kind) {
        super(2);
        this.kind = kind;
    }

    public final CoroutineContext combine(ReceiverConstants element, CoroutineContext acc) {
        CoroutineContext result = element;
        switch (this.kind) {
            case 1:
                Log2.checkParameter(acc, "acc");
                Log2.checkParameter(element, "element");
                CoroutineContext rest = acc.minusKey(element.getKey());
                EmptyContext empty = EmptyContext.INSTANCE;
                if (rest != empty) {
                    // keep the interceptor at the end so it is found quickly
                    q0_2 key = q0_2.h;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor)rest.get(key);
                    if (interceptor == null) {
                        result = new CombinedContext(element, rest);
                    } else {
                        CoroutineContext withoutInterceptor = rest.minusKey(key);
                        result = withoutInterceptor == empty ? new CombinedContext(interceptor, element)
                                : new CombinedContext(interceptor, new CombinedContext(element, withoutInterceptor));
                    }
                }
                return result;
            default:
                return acc.plus(element);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                String acc = (String)first;
                ReceiverConstants element = (ReceiverConstants)second;
                Log2.checkParameter(acc, "acc");
                Log2.checkParameter(element, "element");
                // An empty accumulator starts the text with the element alone, and later elements
                // follow a comma and a space, so "" then A then B gives "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                } else {
                    return acc + ", " + element;
                }
            case 1:
                CoroutineContext acc1 = (CoroutineContext)first;
                return combine((ReceiverConstants)second, acc1);
            case 2:
                // Kind 2 reaches the default branch of combine, so it returns acc.plus(element).
                return combine((ReceiverConstants)second, (CoroutineContext)first);
            case 3:
                // Kinds 3, 4 and 6 cast the second argument and return the first one unchanged;
                // kind 5 passes the first argument to x and returns null.
                boolean value = (Boolean)first;
                ReceiverConstants element1 = (ReceiverConstants)second;
                return value;
            case 4:
                ReceiverConstants element2 = (ReceiverConstants)second;
                return first;
            case 5:
                androidx.activity.f_2.x(first);
                ReceiverConstants element3 = (ReceiverConstants)second;
                return null;
            default:
                q_2 state = (q_2)first;
                ReceiverConstants element4 = (ReceiverConstants)second;
                return state;
        }
    }
}
