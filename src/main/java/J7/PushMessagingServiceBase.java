/*
 * Builds one ServiceComponentManager per service lazily, using double-checked locking on a private
 * lock, and injects fields once per instance. onCreate calls inject before super.onCreate, so the
 * fields are set before FirebaseMessagingService starts its own setup. The injection casts the
 * generated component to the generated injector and casts this to BallybetPushMessagingService, so
 * any other subclass fails with a ClassCastException.
 */
package J7;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.velnedex.ballybet.common.push.BallybetPushMessagingService;
import com.velnedex.ballybet.common.push.BallybetPushMessagingService_GeneratedInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base for BallybetPushMessagingService (its Hilt base): the service-scoped component injects the
 * service's fields on the first onCreate, before the messaging service starts.
 */
public abstract class PushMessagingServiceBase extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a thread that skips the lock still sees a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock, so two threads racing past the first check do not
                // both build a manager.
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so an injection that throws is not retried.
            injected = true;
            ((BallybetPushMessagingService_GeneratedInjector) generatedComponent())
                    .injectBallybetPushMessagingService((BallybetPushMessagingService) this);
        }
    }
}
