package fr.evveria.hramchi.pokedex;

import android.content.Intent;

import fr.evveria.hramchi.pokedex.controllers.GlobalContext;
import fr.evveria.hramchi.pokedex.views.GenerationActivity;
import fr.evveria.hramchi.pokedex.views.IntroActivity;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AndroidHost;

/** Each test starts a new process of the app against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected GlobalContext app;

    @Before
    public void newProcess() throws Exception {
        // api() comes first so its endpoint properties are set before newProcess runs the
        // application's onCreate.
        AndroidHost.api();
        AndroidHost.newProcess();
        app = (GlobalContext) RuntimeEnvironment.getApplication();
    }

    /** The first row Room gives, or a failure after 5 s. */
    protected static <T> T first(Flowable<T> rows) {
        // Without the timeout, a query that finds no row would block the test forever.
        return rows.timeout(5, TimeUnit.SECONDS).blockingFirst();
    }

    /** Starts the app from its launcher and returns the grid screen it opens. */
    protected GenerationActivity startApp() throws Exception {
        AndroidHost.start(new Intent(app, IntroActivity.class));
        // IntroActivity starts the grid itself; startNext waits for that intent.
        return AndroidHost.startNext();
    }
}
