/*
 * Checks how the app starts. It covers the launcher screen, the first download that fills both the
 * shared list and Room, and the offline start that falls back on Room. It also covers a failed
 * download and the grid that the start opens.
 */
package fr.evveria.hramchi.pokedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.evveria.hramchi.pokedex.controllers.AppDatabase;
import fr.evveria.hramchi.pokedex.models.Pokemon;
import fr.evveria.hramchi.pokedex.views.GenerationActivity;
import fr.evveria.hramchi.pokedex.views.IntroActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;
import standin.ApiStandIn;

public class StartTest extends AppTest {

    /**
     * The twelve names of the data file in number order, which is also list order.
     */
    private static final List<String> NAMES = Arrays.asList("bulbasaur", "ivysaur", "venusaur",
            "pikachu", "raichu", "chikorita", "bayleef", "meganium", "pichu", "treecko", "grovyle",
            "sceptile");

    @Test
    public void launcherShowsItsAnimations() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertNotNull(intro.findViewById(R.id.intro_animation));
        assertNotNull(intro.findViewById(R.id.loader_animation));
    }

    @Test
    public void startFillsRoomAndOpensTheGrid() throws Exception {
        startApp();

        List<Pokemon> pokemons = app.getPokemonsGlobalList();
        assertEquals(NAMES, pokemons.stream().map(Pokemon::getName).collect(Collectors.toList()));
        // Index 8 is number 9, so numbers follow list order. getGeneration(10) gives 3, as treecko
        // belongs to the third generation.
        Pokemon pichu = pokemons.get(8);
        assertEquals(9, pichu.getId());
        assertEquals(2, pichu.getGeneration());
        assertNotNull(pichu.getAvatar());
        assertEquals(3, app.getGeneration(10));

        AppDatabase db = AppDatabase.getInstance(app);
        assertEquals(12, first(db.pokemonDao().getAll()).size());
        // The stored counts add up to the same twelve.
        assertEquals(12, first(db.generationsDao().getGenerations()).getTotal());

        // the grid opens once, though Room's list changes after the download
        Thread.sleep(300);
        // After the wait and one more idle, no second screen has been started; startApp already
        // took the first.
        AndroidHost.runUntil(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offlineStartUsesRoom() throws Exception {
        startApp();
        // The first start filled Room. The second runs with the server stopped and must load the
        // same list from Room.
        AndroidHost.newProcess();
        ApiStandIn api = AndroidHost.api();
        api.stop();
        try {
            startApp();
        } finally {
            api.restart();
        }
        assertEquals(NAMES.size(), app.getPokemonsGlobalList().size());
        // Four names of the data belong to generation 2, and that count comes back from Room.
        assertEquals(4, app.getGenerationsGlobal().getGen2());

        // an error status on the counts takes the same path
        AndroidHost.newProcess();
        // With only the counts failing with status 500, the list must still come from Room.
        api.refuse("/v1/pokemon/counts");
        try {
            startApp();
        } finally {
            api.refuse("");
        }
        assertEquals(NAMES.size(), app.getPokemonsGlobalList().size());
    }

    @Test
    public void refusedDownloadToastsTheError() throws Exception {
        ApiStandIn api = AndroidHost.api();
        // Refusing the list path makes the first download fail with status 500.
        api.refuse("/api/v2/pokemon");
        try {
            AndroidHost.start(new Intent(app, IntroActivity.class));
            AndroidHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            api.refuse("");
        }
        assertEquals("Error while loading data", ShadowToast.getTextOfLatestToast());
        // The app stays on the launcher, and no grid is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void gridShowsEveryPokemon() throws Exception {
        GenerationActivity grid = startApp();
        RecyclerView pokemons = grid.findViewById(R.id.rvPokemons);
        assertEquals(3, ((GridLayoutManager) pokemons.getLayoutManager()).getSpanCount());
        assertEquals(NAMES, AndroidHost.items(pokemons));
        AndroidHost.runUntil(() -> pokemons.findViewHolderForAdapterPosition(0) != null);
        ImageView avatar = pokemons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_avatar);
        // The avatar's drawable was made from the pokemoun_background resource.
        assertEquals(R.drawable.pokemoun_background, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}
