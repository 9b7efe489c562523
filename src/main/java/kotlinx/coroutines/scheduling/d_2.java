package kotlinx.coroutines.scheduling;

import androidx.fragment.app.q0_2;

import app.coroutine.ContextElement;
import app.coroutine.ContinuationInterceptor;

/** The default dispatcher of the merged coroutine code, filed under the interceptor key. */
public class d_2 extends ContextElement implements ContinuationInterceptor {

    public d_2() {
        super(q0_2.h);
    }
}
