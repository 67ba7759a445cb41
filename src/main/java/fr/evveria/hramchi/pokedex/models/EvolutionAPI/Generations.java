/*
 * Room entity for the Generations table. Every field is a primitive int, so each column is NOT
 * NULL, and a count that is never set reads as 0.
 */
package fr.evveria.hramchi.pokedex.models.EvolutionAPI;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Per-generation counts and their total, as the evolution API sends them. The API sends no id:
 * the one stored row is row 1, the row GenerationDao reads.
 */
@Entity
public class Generations {

    /**
     * Defaults to 1, so each new instance that is never given an id maps to that same primary key.
     */
    @PrimaryKey
    private int idGeneration = 1;
    private int gen1;
    private int gen2;
    private int gen3;
    private int gen4;
    private int gen5;
    private int gen6;
    private int gen7;
    /**
     * Stored as given; nothing in this class sums gen1 through gen7.
     */
    private int total;

    public int getIdGeneration() {
        return idGeneration;
    }

    public void setIdGeneration(int idGeneration) {
        this.idGeneration = idGeneration;
    }

    public int getGen1() {
        return gen1;
    }

    public void setGen1(int gen1) {
        this.gen1 = gen1;
    }

    public int getGen2() {
        return gen2;
    }

    public void setGen2(int gen2) {
        this.gen2 = gen2;
    }

    public int getGen3() {
        return gen3;
    }

    public void setGen3(int gen3) {
        this.gen3 = gen3;
    }

    public int getGen4() {
        return gen4;
    }

    public void setGen4(int gen4) {
        this.gen4 = gen4;
    }

    public int getGen5() {
        return gen5;
    }

    public void setGen5(int gen5) {
        this.gen5 = gen5;
    }

    public int getGen6() {
        return gen6;
    }

    public void setGen6(int gen6) {
        this.gen6 = gen6;
    }

    public int getGen7() {
        return gen7;
    }

    public void setGen7(int gen7) {
        this.gen7 = gen7;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
