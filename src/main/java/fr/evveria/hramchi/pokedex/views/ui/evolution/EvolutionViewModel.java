package fr.evveria.hramchi.pokedex.views.ui.evolution;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fr.evveria.hramchi.pokedex.models.Pokemon;

/**
 * Holds the pokemon whose evolution line EvolutionFragment shows, so the grid refreshes through
 * LiveData.
 */
public class EvolutionViewModel extends ViewModel {

    private final MutableLiveData<Pokemon> liveEvolutionPokemon;

    public EvolutionViewModel() {
        this.liveEvolutionPokemon = new MutableLiveData<>();
    }

    //set pokemon data into evolution view model
    public void setLiveEvolutionPokemon(Pokemon pokemon) {
        // postValue allows calls from any thread; observers receive the value on the main thread.
        liveEvolutionPokemon.postValue(pokemon);
    }

    //get pokemon data from this evolution view model
    public LiveData<Pokemon> getEvolutions() {
        return liveEvolutionPokemon;
    }
}
