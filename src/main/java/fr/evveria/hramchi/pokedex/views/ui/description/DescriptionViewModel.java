package fr.evveria.hramchi.pokedex.views.ui.description;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import fr.evveria.hramchi.pokedex.models.Pokemon;

/**
 * Holds the pokemon shown by DescriptionFragment so its views update through LiveData.
 */
public class DescriptionViewModel extends ViewModel {

    private final MutableLiveData<Pokemon> pokemonMutableLiveData;

    public DescriptionViewModel() {
        this.pokemonMutableLiveData = new MutableLiveData<>();
    }

    //get pokemon data from this view model
    public LiveData<Pokemon> getPokemon() {
        return pokemonMutableLiveData;
    }

    //set pokemon data into this view mode
    public void setLivePokemon(Pokemon pokemon) {
        // postValue lets this be called from any thread; the value reaches observers on the main
        // thread.
        pokemonMutableLiveData.postValue(pokemon);
    }
}
