/*
 * Binds each Pokemon in a list to an inflated item_pokemon view, sets its name and loads its
 * avatar with Glide. The list may be null, which shows an empty grid, and updateList swaps the
 * list and redraws everything. Subclasses change what a tap does by overriding onItemClick.
 */
package fr.evveria.hramchi.pokedex.controllers.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fr.evveria.hramchi.pokedex.R;
import fr.evveria.hramchi.pokedex.controllers.listeners.PokedexListner;
import fr.evveria.hramchi.pokedex.models.Pokemon;

import java.util.List;

/**
 * Shows pokemons in a grid, each with its name and avatar; a tap opens its detail screen.
 */
public class PokemonAdapter extends RecyclerView.Adapter<PokemonAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference and may be null.
     */
    private List<Pokemon> pokemons;

    public PokemonAdapter(List<Pokemon> pokemons) {
        this.pokemons = pokemons;
    }

    public void updateList(List<Pokemon> pokemons) {
        this.pokemons = pokemons;
        // Redraws every item, because nothing records which entries changed.
        notifyDataSetChanged();
    }

    // what a tap on the item does
    protected View.OnClickListener onItemClick(Pokemon pokemon, View item) {
        return new PokedexListner(pokemon);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pokemon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Pokemon pokemon = pokemons.get(position);
        holder.name.setText(pokemon.getName());
        Glide.with(holder.avatar).load(pokemon.getAvatar())
                .centerCrop()
                .placeholder(R.drawable.pokemoun_background)
                .into(holder.avatar);
        // Set on every bind because holders are reused for other pokemons; an old listener would
        // open the wrong one.
        holder.itemView.setOnClickListener(onItemClick(pokemon, holder.itemView));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never reads from it.
        return pokemons == null ? 0 : pokemons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView avatar;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            avatar = itemView.findViewById(R.id.item_avatar);
        }
    }
}
