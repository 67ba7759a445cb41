/*
 * Application subclass that holds the in-memory Pokemon list and the per-generation counts, which
 * every screen reads through the same instance. Both start as null and must be set before
 * getGeneration, getPokemonsByGeneration or updatePokemonList run, since these read them without
 * null checks. The two generation methods turn the counts into running totals and treat them as
 * list positions. This assumes the list is ordered by id, starting at 1, with no gaps.
 */
package fr.evveria.hramchi.pokedex.controllers;

import android.app.Application;

import fr.evveria.hramchi.pokedex.models.EvolutionAPI.Generations;
import fr.evveria.hramchi.pokedex.models.Pokemon;

import java.util.List;

public class GlobalContext extends Application {
    private List<Pokemon> pokemonsGlobalList;
    private Generations generationsGlobal;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null marks that nothing has been loaded yet for this process.
        pokemonsGlobalList = null;
        generationsGlobal = null;
    }

    public List<Pokemon> getPokemonsGlobalList() {
        return pokemonsGlobalList;
    }

    public void setPokemonsGlobalList(List<Pokemon> pokemonsGlobalList) {
        this.pokemonsGlobalList = pokemonsGlobalList;
    }

    public Generations getGenerationsGlobal() {
        return generationsGlobal;
    }

    public void setGenerationsGlobal(Generations generationsGlobal) {
        this.generationsGlobal = generationsGlobal;
    }

    /**
     * Each running total is the last id of its generation. With counts 151, 100 and 135, the
     * bounds are 151, 251 and 386, so id 152 returns 2. Any id beyond the sixth total returns 7,
     * and the seventh count is never read.
     */
    public int getGeneration(int id){
        Generations generations = this.generationsGlobal;
        int gen1 = generations.getGen1();
        int gen2 = gen1 + generations.getGen2();
        int gen3 = gen2 + generations.getGen3();
        int gen4 = gen3 + generations.getGen4();
        int gen5 = gen4 + generations.getGen5();
        int gen6 = gen5 + generations.getGen6();

        if(id <= gen1) return 1;
        if(id <= gen2) return 2;
        if(id <= gen3) return 3;
        if(id <= gen4) return 4;
        if(id <= gen5) return 5;
        if(id <= gen6) return 6;
        else return 7;
    }

    /**
     * subList returns a view of the shared list, not a copy, so changes through either one show in
     * the other. For generation 3 with counts 151, 100 and 135, the view covers positions 251 to
     * 385, because the end index is exclusive. Any generation outside 1 to 7 returns the whole
     * list. A total larger than the list size throws IndexOutOfBoundsException.
     */
    public List<Pokemon> getPokemonsByGeneration(int generation){
        List<Pokemon> pokemons = null;
        Generations generations = this.generationsGlobal;
        int gen1 = generations.getGen1();
        int gen2 = gen1 + generations.getGen2();
        int gen3 = gen2 + generations.getGen3();
        int gen4 = gen3 + generations.getGen4();
        int gen5 = gen4 + generations.getGen5();
        int gen6 = gen5 + generations.getGen6();
        int gen7 = gen6 + generations.getGen7();

        switch (generation){
            case 1:
                pokemons = this.pokemonsGlobalList.subList(0, gen1);
                break;
            case 2:
                pokemons = this.pokemonsGlobalList.subList(gen1, gen2);
                break;
            case 3:
                pokemons = this.pokemonsGlobalList.subList(gen2, gen3);
                break;
            case 4:
                pokemons = this.pokemonsGlobalList.subList(gen3, gen4);
                break;
            case 5:
                pokemons = this.pokemonsGlobalList.subList(gen4, gen5);
                break;
            case 6:
                pokemons = this.pokemonsGlobalList.subList(gen5, gen6);
                break;
            case 7:
                pokemons = this.pokemonsGlobalList.subList(gen6, gen7);
                break;
            default:
                pokemons = this.pokemonsGlobalList;
        }

        return pokemons;
    }

    /**
     * Matches by name ignoring case and copies the detail fields and the favorite flag onto every
     * matching entry, keeping the same objects other views hold.
     */
    public void updatePokemonList (Pokemon pokemon){
        // The argument's name is read for every entry, so a null name throws NullPointerException
        // on a non-empty list.
        for(int i = 0; i < this.pokemonsGlobalList.size(); i ++){
            if(pokemon.getName().equalsIgnoreCase(this.pokemonsGlobalList.get(i).getName())){
                this.pokemonsGlobalList.get(i).setDescription(pokemon.getDescription());
                this.pokemonsGlobalList.get(i).setHeight(pokemon.getHeight());
                this.pokemonsGlobalList.get(i).setWeight(pokemon.getWeight());
                this.pokemonsGlobalList.get(i).setEvolution(pokemon.getEvolution());
                this.pokemonsGlobalList.get(i).setType(pokemon.getType());
                this.pokemonsGlobalList.get(i).setFavorite(pokemon.isFavorite());
            }
        }
    }
}
