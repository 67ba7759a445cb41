/*
 * Lists the Pokemon types, each bound to a color string, and maps two kinds of text back to a
 * constant: a capitalized type name such as "Fire", and the stored color string used by the Room
 * converter. Both lookups fall back to NORMAL for text they don't match, so bad input yields a
 * valid constant instead of an error.
 */
package fr.evveria.hramchi.pokedex.models;

public enum PokemonEnum {

    BUG("#E8E95F"),
    DARK("#939393"),
    DRAGON("#46A047"),
    ELECTRIC("#F5B915"),
    FAIRY("#F6E494"),
    FIGHTING("#BFD42F"),
    FIRE("#B92025"),
    FLYING("#7AE1D8"),
    GHOST("#E5E8EA"),
    GRASS("#54B947"),
    GROUND("#78431B"),
    ICE("#63CDF6"),
    NORMAL("#F58C1F"),
    POISON("#FF0000"),
    PSYCHIC("#C03695"),
    ROCK("#A7A097"),
    STEEL("#533E29"),
    WATER("#1AAFE1");

    /**
     * The color doubles as the stored key: the 18 colors are distinct, which lets
     * getPockemonTypeByColor invert getColor for every constant.
     */
    private String color;

    PokemonEnum(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    /**
     * Matching is exact and case sensitive: "Fire" gives FIRE, but "fire" or "FIRE" reach the
     * default and give NORMAL. A null type throws NullPointerException, as any switch on a null
     * String does.
     */
    public static PokemonEnum getPockemonType(String type) {
        switch (type) {
            case "Bug":
                        return PokemonEnum.BUG;

            case "Dark":
                return PokemonEnum.DARK;

            case "Dragon":
                return PokemonEnum.DRAGON;

            case "Electric":
                return PokemonEnum.ELECTRIC;

            case "Fairy":
                return PokemonEnum.FAIRY;

            case "Fighting":
                return PokemonEnum.FIGHTING;

            case "Fire":
                return PokemonEnum.FIRE;

            case "Flying":
                return PokemonEnum.FLYING;

            case "Ghost":
                return PokemonEnum.GHOST;

            case "Grass":
                return PokemonEnum.GRASS;

            case "Ground":
                return PokemonEnum.GROUND;

            case "Ice":
                return PokemonEnum.ICE;

            case "Normal":
                return PokemonEnum.NORMAL;

            case "Poison":
                return PokemonEnum.POISON;

            case "Psychic":
                return PokemonEnum.PSYCHIC;

            case "Rock":
                return PokemonEnum.ROCK;

            case "Steel":
                return PokemonEnum.STEEL;

            case "Water":
                return PokemonEnum.WATER;

            // Unknown names silently become NORMAL, so a misspelled case label here shows up only
            // as a wrong type, never as an error.
            default:
                return PokemonEnum.NORMAL;

        }
    }

    /**
     * Inverse of getColor: a color changed in the constants must be changed here too, or rows
     * already stored with it load as NORMAL. A null argument throws, so callers check for null
     * first, as the converter does.
     */
    public static PokemonEnum getPockemonTypeByColor(String color) {
        switch (color) {
            case "#E8E95F":
                return PokemonEnum.BUG;

            case "#939393":
                return PokemonEnum.DARK;

            case "#46A047":
                return PokemonEnum.DRAGON;

            case "#F5B915":
                return PokemonEnum.ELECTRIC;

            case "#F6E494":
                return PokemonEnum.FAIRY;

            case "#BFD42F":
                return PokemonEnum.FIGHTING;

            case "#B92025":
                return PokemonEnum.FIRE;

            case "#7AE1D8":
                return PokemonEnum.FLYING;

            case "#E5E8EA":
                return PokemonEnum.GHOST;

            case "#54B947":
                return PokemonEnum.GRASS;

            case "#78431B":
                return PokemonEnum.GROUND;

            case "#63CDF6":
                return PokemonEnum.ICE;

            case "#F58C1F":
                return PokemonEnum.NORMAL;

            case "#FF0000":
                return PokemonEnum.POISON;

            case "#C03695":
                return PokemonEnum.PSYCHIC;

            case "#A7A097":
                return PokemonEnum.ROCK;

            case "#533E29":
                return PokemonEnum.STEEL;

            case "#1AAFE1":
                return PokemonEnum.WATER;

            default:
                return PokemonEnum.NORMAL;

        }
    }
}
