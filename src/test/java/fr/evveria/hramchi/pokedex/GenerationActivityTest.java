/*
 * Drives the grid screen through real clicks and checks where each button leads: generation
 * filters, the search popup and its results screen, the favorites screen and the two outside
 * links. Screens that the app starts are taken up with AndroidHost.startNext. Results that come
 * from background work are awaited with runUntil before any assertion. The last test skips the
 * screens and checks the application's generation arithmetic on a hand-made list.
 */
package fr.evveria.hramchi.pokedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.evveria.hramchi.pokedex.models.EvolutionAPI.Generations;
import fr.evveria.hramchi.pokedex.models.Pokemon;
import fr.evveria.hramchi.pokedex.views.GenerationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;

public class GenerationActivityTest extends AppTest {

    /**
     * Every generation button, so the loop can check that only the chosen one shows the blue
     * background.
     */
    private static final int[] BUTTONS = {R.id.gen_all, R.id.gen_one, R.id.gen_two,
            R.id.gen_three, R.id.gen_four, R.id.gen_five, R.id.gen_six, R.id.gen_seven};

    @Test
    public void generationButtonsFilterTheGrid() throws Exception {
        GenerationActivity grid = startApp();
        RecyclerView pokemons = grid.findViewById(R.id.rvPokemons);

        grid.findViewById(R.id.gen_two).performClick();
        // Generation 2 of the data holds these four, in number order, and the grid is filtered at
        // once without any wait.
        assertEquals(Arrays.asList("chikorita", "bayleef", "meganium", "pichu"),
                AndroidHost.items(pokemons));
        assertEquals("G\u00e9neration 2", ShadowToast.getTextOfLatestToast());
        for (int button : BUTTONS) {
            int drawable = button == R.id.gen_two ? R.drawable.blue : R.drawable.red;
            // getCreatedFromResId tells which drawable resource the background was made from.
            assertEquals(drawable, shadowOf(grid.findViewById(button).getBackground()).getCreatedFromResId());
        }

        grid.findViewById(R.id.gen_all).performClick();
        // All brings back the full list of twelve.
        assertEquals(12, AndroidHost.items(pokemons).size());
    }

    @Test
    public void searchListsTheNamesThatContainTheText() throws Exception {
        // Spaces around the text and mixed case still match, so the query is trimmed and compared
        // without regard to case.
        Activity results = search(startApp(), " cHu ");
        RecyclerView pokemons = results.findViewById(R.id.rvSearch);
        // The results list is read only after it has an adapter, which comes from background work.
        AndroidHost.runUntil(() -> pokemons.getAdapter() != null);
        assertEquals(Arrays.asList("pikachu", "raichu", "pichu"), AndroidHost.items(pokemons));
        assertEquals(3, ((GridLayoutManager) pokemons.getLayoutManager()).getSpanCount());
        // The latest dialog the app opened must be closed again once the results are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchTakesTheTextLiterally() throws Exception {
        // The dot is taken as a plain character, not a pattern wildcard, so no name matches and
        // the empty animation shows in place of the list.
        Activity results = search(startApp(), "p.chu");
        View notFound = results.findViewById(R.id.no_data_found_animation);
        AndroidHost.runUntil(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, results.findViewById(R.id.rvSearch).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelClosesTheSearchPopup() throws Exception {
        GenerationActivity grid = startApp();
        grid.findViewById(R.id.gen_search).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_alert_annuler).performClick();
        assertFalse(popup.isShowing());
        // Cancel starts no screen.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void favoritesShowTheAnimationWhenThereAreNone() throws Exception {
        GenerationActivity grid = startApp();
        grid.findViewById(R.id.btn_favorie).performClick();
        Activity favorites = AndroidHost.startNext();
        View none = favorites.findViewById(R.id.no_favorite_found_animation);
        AndroidHost.runUntil(() -> none.getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void favoritesListTheFavoritePokemons() throws Exception {
        GenerationActivity grid = startApp();
        // Index 3 of the shared list is pikachu, the one name the favorites screen must then show.
        app.getPokemonsGlobalList().get(3).setFavorite(true);
        grid.findViewById(R.id.btn_favorie).performClick();
        Activity favorites = AndroidHost.startNext();
        RecyclerView pokemons = favorites.findViewById(R.id.rvFavorite);
        AndroidHost.runUntil(() -> pokemons.getAdapter() != null);
        assertEquals(Collections.singletonList("pikachu"), AndroidHost.items(pokemons));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        favorites.findViewById(R.id.toolbar_goback).performClick();
        // The toolbar's back button finishes the screen.
        assertEquals(true, favorites.isFinishing());
    }

    @Test
    public void linksOpenTheWebsiteAndTelegram() throws Exception {
        GenerationActivity grid = startApp();
        grid.findViewById(R.id.btn_website).performClick();
        // The website link starts a view intent, which getNextStartedActivity reads without
        // starting its target.
        Intent website = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://www.sampletoken.example/", website.getDataString());
        grid.findViewById(R.id.btn_telegram).performClick();
        assertEquals("tg://resolve?domain=SampleTokenChannel", shadowOf(grid).getNextStartedActivity().getDataString());
    }

    @Test
    public void generationsFollowTheRunningTotals() {
        // Counts of 2, 1 and 3 for generations 1 to 3, none for 4 to 6, and 1 for 7, over pokemons
        // numbered 1 to 7. getGeneration maps a number to its generation, so number 7, past the
        // running total of 6, lands in generation 7 past the three empty ones.
        // getPokemonsByGeneration cuts the list at the same totals, and 0 gives the whole list.
        Generations counts = new Generations();
        counts.setGen1(2);
        counts.setGen2(1);
        counts.setGen3(3);
        counts.setGen7(1);
        List<Pokemon> pokemons = new ArrayList<>();
        for (int id = 1; id <= 7; id++) {
            Pokemon pokemon = new Pokemon();
            pokemon.setId(id);
            pokemons.add(pokemon);
        }
        app.setGenerationsGlobal(counts);
        app.setPokemonsGlobalList(pokemons);

        assertEquals(1, app.getGeneration(2));
        assertEquals(2, app.getGeneration(3));
        assertEquals(3, app.getGeneration(4));
        assertEquals(3, app.getGeneration(6));
        assertEquals(7, app.getGeneration(7));
        assertEquals(pokemons.subList(0, 2), app.getPokemonsByGeneration(1));
        assertEquals(pokemons.subList(2, 3), app.getPokemonsByGeneration(2));
        assertEquals(pokemons.subList(3, 6), app.getPokemonsByGeneration(3));
        assertEquals(0, app.getPokemonsByGeneration(4).size());
        assertEquals(pokemons.subList(6, 7), app.getPokemonsByGeneration(7));
        assertEquals(pokemons, app.getPokemonsByGeneration(0));
    }

    private static Activity search(GenerationActivity grid, String text) throws Exception {
        // Opens the search popup, types the text, presses search, checks that the popup closed and
        // returns the results screen the app started.
        grid.findViewById(R.id.gen_search).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.searc_edit_text)).setText(text);
        popup.findViewById(R.id.btn_alert_chercher).performClick();
        assertFalse(popup.isShowing());
        return AndroidHost.startNext();
    }
}
