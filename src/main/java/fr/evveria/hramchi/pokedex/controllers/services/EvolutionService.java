/*
 * Retrofit interface to the evolution API. It fetches evolution entries for a path slug, given as
 * text or as a number, either as a blocking-capable Call or as an RxJava Observable. It also
 * fetches the per-generation Pokemon counts.
 */
package fr.evveria.hramchi.pokedex.controllers.services;

import fr.evveria.hramchi.pokedex.models.EvolutionAPI.EvolutionPokemon;
import fr.evveria.hramchi.pokedex.models.EvolutionAPI.Generations;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface EvolutionService {
    /**
     * The evolution API's base URL; the system property evolutionapi.endpoint points it elsewhere.
     */
    String ENDPOINT = System.getProperty("evolutionapi.endpoint", "https://pokeapi.glitch.me/v1/");

    @GET("pokemon/{slug}")
    Call<List<EvolutionPokemon>> getEvolutions(@Path("slug") String slug);

    /**
     * The two listEvolutions overloads differ only in parameter type, and all three evolution
     * methods hit the same path.
     */
    @GET("pokemon/{slug}")
    Call<List<EvolutionPokemon>> listEvolutions(@Path("slug") int slug);

    /**
     * The Generations result is the same type that GenerationDao stores and that GlobalContext
     * uses to split the list by generation.
     */
    @GET("pokemon/counts")
    Call<Generations> listOfGenerations();

    @GET("pokemon/{slug}")
    Observable<List<EvolutionPokemon>> listEvolutions(@Path("slug") String slug);

}
