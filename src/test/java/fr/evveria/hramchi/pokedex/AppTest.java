package fr.evveria.hramchi.pokedex;

import android.content.Intent;

import fr.evveria.hramchi.pokedex.controllers.GlobalContext;
import fr.evveria.hramchi.pokedex.views.GenerationActivity;
import fr.evveria.hramchi.pokedex.views.IntroActivity;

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
        AndroidHost.api();
        AndroidHost.newProcess();
        app = (GlobalContext) RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher and returns the grid screen it opens. */
    protected GenerationActivity startApp() throws Exception {
        AndroidHost.start(new Intent(app, IntroActivity.class));
        return AndroidHost.startNext();
    }
}
