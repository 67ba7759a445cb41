/*
 * Retrofit interface for PokeAPI. listPokemon fetches one page of the pokemon list, chosen by
 * offset and limit.
 */
package fr.evveria.hramchi.pokedex.controllers.services;

import fr.evveria.hramchi.pokedex.models.PokemonAPI.ApiOneListPokemon;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PokemonService {
    /**
     * PokeAPI's base URL; the system property pokeapi.endpoint points it elsewhere.
     */
    String ENDPOINT = System.getProperty("pokeapi.endpoint", "https://pokeapi.co/api/v2/");

    /**
     * Sent relative to ENDPOINT as pokemon?offset=…&limit=….
     */
    @GET("pokemon")
    Call<ApiOneListPokemon> listPokemon(@Query("offset") int offset, @Query("limit") int limit);
}
