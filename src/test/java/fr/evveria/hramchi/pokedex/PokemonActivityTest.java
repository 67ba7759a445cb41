/*
 * Checks the detail screen. A grid tap opens it, the follow button stores a favorite in Room and
 * in the shared list, and the description and evolution tabs fetch, save and show details. The
 * tests also cover the API having nothing or being down. Screens get the chosen pokemon in the
 * "pokemon" extra through AndroidHost, so the extra passes through a Parcel. Background work is
 * awaited with runUntil, and one test starts a new process to read a favorite back.
 */
package fr.evveria.hramchi.pokedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.evveria.hramchi.pokedex.controllers.AppDatabase;
import fr.evveria.hramchi.pokedex.controllers.services.PokemonDao;
import fr.evveria.hramchi.pokedex.models.Pokemon;
import fr.evveria.hramchi.pokedex.models.PokemonEnum;
import fr.evveria.hramchi.pokedex.views.FavoriteActivity;
import fr.evveria.hramchi.pokedex.views.PokemonActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AndroidHost;
import standin.ApiStandIn;

public class PokemonActivityTest extends AppTest {

    /**
     * The grass colour as an int, the form in which the drawables' colours are read back.
     */
    private static final int GRASS = Color.parseColor(PokemonEnum.GRASS.getColor());

    @Test
    public void tapOpensTheDetailScreen() throws Exception {
        RecyclerView grid = startApp().findViewById(R.id.rvPokemons);
        // Position 6 is bayleef, number 7, which the toolbar shows padded to three digits as #007.
        tap(grid, 6);
        assertEquals("bayleef", ShadowToast.getTextOfLatestToast());
        PokemonActivity detail = AndroidHost.startNext();
        assertEquals("#007", text(detail, R.id.toolbar_pokemon_id));
        // A pokemon that is not a favorite shows the unfollow drawable.
        assertEquals(R.drawable.unfollow, resource(detail.findViewById(R.id.btn_follow).getBackground()));
        ImageView avatar = detail.findViewById(R.id.pokemon_avatar);
        assertEquals(R.drawable.pokemoun_background, resource(avatar.getDrawable()));
        detail.findViewById(R.id.toolbar_goback).performClick();
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void followSavesTheFavoriteUntilASecondTap() throws Exception {
        startApp();
        View follow = open(0).findViewById(R.id.btn_follow);
        follow.performClick();
        Pokemon bulbasaur = app.getPokemonsGlobalList().get(0);
        // The flag on the shared list's object changes in the background, so the test polls that
        // object.
        AndroidHost.runUntil(bulbasaur::isFavorite);
        assertEquals(R.drawable.follow, resource(follow.getBackground()));

        // a restart reads the favorite back from Room
        AndroidHost.newProcess();
        startApp();
        Activity favorites = AndroidHost.start(new Intent(app, FavoriteActivity.class));
        RecyclerView grid = favorites.findViewById(R.id.rvFavorite);
        AndroidHost.runUntil(() -> grid.getAdapter() != null);
        assertEquals(Collections.singletonList("bulbasaur"), AndroidHost.items(grid));

        // The list rebuilt after the restart still marks bulbasaur, so the button starts as
        // follow. The second tap clears the favorite on both the object and the row.
        View again = open(0).findViewById(R.id.btn_follow);
        assertEquals(R.drawable.follow, resource(again.getBackground()));
        again.performClick();
        Pokemon restarted = app.getPokemonsGlobalList().get(0);
        AndroidHost.runUntil(() -> !restarted.isFavorite());
        assertEquals(false, first(AppDatabase.getInstance(app).pokemonDao().getPokemon(1)).isFavorite());
        assertEquals(R.drawable.unfollow, resource(again.getBackground()));
    }

    @Test
    public void descriptionTabFetchesSavesAndShowsTheDetails() throws Exception {
        startApp();
        PokemonActivity detail = open(1);
        // The description comes from the API, so its arrival marks the end of loading.
        AndroidHost.runUntil(() -> !text(detail, R.id.pokemon_description).isEmpty());
        assertEquals("ivysaur", text(detail, R.id.pokemon_name));
        assertEquals("1", text(detail, R.id.pokemon_generation));
        assertEquals("1.0 m", text(detail, R.id.pokemon_height));
        assertEquals("13.0 kg", text(detail, R.id.pokemon_weight));
        View card = detail.findViewById(R.id.card_view);
        // The card, the toolbar and the tab bar all take the grass colour from the pokemon's type.
        assertEquals(GRASS, ((GradientDrawable) card.getBackground()).getColor().getDefaultColor());
        assertEquals(GRASS, ((ColorDrawable) detail.findViewById(R.id.my_toolbar).getBackground()).getColor());
        assertEquals(GRASS, ((ColorDrawable) detail.findViewById(R.id.nav_view).getBackground()).getColor());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        PokemonDao pokemons = AppDatabase.getInstance(app).pokemonDao();
        // Saving may finish after the screen shows the details, so the row is polled until its
        // type is set.
        AndroidHost.runUntil(() -> first(pokemons.getPokemon(2)).getType() != null);
        Pokemon stored = first(pokemons.getPokemon(2));
        assertEquals(PokemonEnum.GRASS, stored.getType());
        assertEquals("13.0 kg", stored.getWeight());
        // The same details also land on the shared list's object.
        assertEquals("1.0 m", app.getPokemonsGlobalList().get(1).getHeight());

        // held details show with the API down
        ApiStandIn api = AndroidHost.api();
        // With the server stopped, the weight can only come from what the first visit saved.
        api.stop();
        try {
            PokemonActivity again = open(1);
            AndroidHost.runUntil(() -> !text(again, R.id.pokemon_description).isEmpty());
            assertEquals("13.0 kg", text(again, R.id.pokemon_weight));
        } finally {
            // Started again in finally, on the same port, so later tests still find the server.
            api.restart();
        }
    }

    @Test
    public void unknownNumberShowsTheEmptyAnimations() throws Exception {
        startApp();
        Pokemon unknown = new Pokemon();
        // Number 99 and the name nobody match no entry of the data file, so the server answers 404
        // to either lookup.
        unknown.setId(99);
        unknown.setName("nobody");
        // Built directly rather than through AndroidHost.start, so the controller stays at hand to
        // drive the lifecycle at the end.
        ActivityController<PokemonActivity> screen = Robolectric.buildActivity(PokemonActivity.class,
                new Intent(app, PokemonActivity.class).putExtra("pokemon", unknown)).setup();
        PokemonActivity detail = screen.get();
        View empty = detail.findViewById(R.id.empty_database_animation_1);
        AndroidHost.runUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No description for this pokemon in database", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        BottomNavigationView tabs = detail.findViewById(R.id.nav_view);
        tabs.setSelectedItemId(R.id.navigation_evolution);
        // The evolution tab's view exists only after the fragment switch, so the lookup may give
        // null at first.
        AndroidHost.runUntil(() -> detail.findViewById(R.id.empty_database_animation_2) != null
                && detail.findViewById(R.id.empty_database_animation_2).getVisibility() == View.VISIBLE);
        assertEquals("No evolutions for this pokemon in database", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the answers come after the user has left the screen
        FragmentManager shown = detail.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        // Switching tabs back and forth starts both tabs again. executePendingTransactions makes
        // the fragments start now, before the screen is destroyed.
        tabs.setSelectedItemId(R.id.navigation_description);
        shown.executePendingTransactions();
        tabs.setSelectedItemId(R.id.navigation_evolution);
        shown.executePendingTransactions();
        screen.pause().stop().destroy();
        // The sleep gives the replies time to arrive, and the final idle runs their callbacks
        // against the destroyed screen. The test passes if none of them throws.
        Thread.sleep(300);
        AndroidHost.runUntil(() -> true);
    }

    @Test
    public void evolutionTabShowsTheLineAndItsPopupOpensAPokemon() throws Exception {
        startApp();
        // Index 8 is pichu, whose line is pichu, pikachu, raichu.
        PokemonActivity detail = open(8);
        ((BottomNavigationView) detail.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_evolution);
        RecyclerView[] line = new RecyclerView[1];
        // The one-slot array lets the lambda keep the view it found.
        AndroidHost.runUntil(() -> (line[0] = detail.findViewById(R.id.recycleView_evolution)) != null
                && line[0].getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("pichu", "pikachu", "raichu"), AndroidHost.items(line[0]));
        PokemonDao pokemons = AppDatabase.getInstance(app).pokemonDao();
        AndroidHost.runUntil(() -> first(pokemons.getPokemon(9)).getEvolution() != null);
        // Room keeps the names capitalised, as the API gave them, while the line shows them in
        // lower case.
        assertEquals(Arrays.asList("Pichu", "Pikachu", "Raichu"), first(pokemons.getPokemon(9)).getEvolution());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(line[0], 2);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("raichu", ((TextView) popup.findViewById(R.id.popup_name)).getText().toString());
        // Tapping an item only opens the popup; the avatar inside the popup starts the detail
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        popup.findViewById(R.id.popup_avatar).performClick();
        // Raichu is number 5, shown as #005.
        assertEquals("#005", text(AndroidHost.startNext(), R.id.toolbar_pokemon_id));
    }

    // opens the detail screen of the global list's pokemon at that index, as a tap in the grid does
    private PokemonActivity open(int index) throws Exception {
        // Goes through AndroidHost.start, so the extra is written to a Parcel and read back before
        // the screen gets it.
        return AndroidHost.start(new Intent(app, PokemonActivity.class)
                .putExtra("pokemon", app.getPokemonsGlobalList().get(index)));
    }

    private static void tap(RecyclerView grid, int position) throws Exception {
        // The item's view holder exists only after layout, which idling the looper brings about.
        AndroidHost.runUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int resource(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
