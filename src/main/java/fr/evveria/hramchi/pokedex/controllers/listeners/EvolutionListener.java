/*
 * Click handler that shows a popup with one Pokemon's name and avatar. Tapping the avatar inside
 * the popup opens that Pokemon's detail screen through PokedexListner, so the popup acts as a
 * preview before the full page.
 */
package fr.evveria.hramchi.pokedex.controllers.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fr.evveria.hramchi.pokedex.R;
import fr.evveria.hramchi.pokedex.models.Pokemon;

public class EvolutionListener implements View.OnClickListener {

    private Pokemon pokemon;
    private Context context;

    public EvolutionListener(Pokemon pokemon, Context context){
        this.pokemon = pokemon;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The parent is null because the view is handed to the dialog builder, which attaches it
        // itself.
        View viewInfate = LayoutInflater.from(this.context)
                .inflate(R.layout.popup_layout,null);
        TextView name = viewInfate.findViewById(R.id.popup_name);
        ImageView avatarImage = viewInfate.findViewById(R.id.popup_avatar);
        avatarImage.setOnClickListener(new PokedexListner(this.pokemon));
        name.setText(this.pokemon.getName());
        // Binding Glide to the image view ties the load to that view. The placeholder stays
        // visible until the avatar loads.
        Glide.with(avatarImage).load(this.pokemon.getAvatar())
                .centerCrop()
                .placeholder(R.drawable.pokemoun_background)
                .into(avatarImage);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setView(viewInfate);
        builder.setCancelable(true);
        AlertDialog alert = builder.create();
        // The drawable replaces the dialog window's default background, which gives the popup its
        // custom frame. The window is reached after create, and show comes last.
        alert.getWindow().setBackgroundDrawableResource(R.drawable.custom_popup);
        alert.show();
    }
}
